/*
 * Static helpers for screen and window sizes, dp/px conversion, layout inflation and the soft
 * keyboard. Sizes come from three sources: the resources' display metrics, the default display
 * with or without system bars, and a window's visible frame, which leaves out what the keyboard
 * covers. getSoftInputHeight compares the last two to find the keyboard.
 */
package com.velbeno.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Sizes of the screen and of windows, dp and px, the soft keyboard. dp2px, dpToPx and dipToPx are
 * other names of dip2px; pxToDp of px2dip.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // Same rounding the other way: 28 px at density 2.75 is about 10.18, so 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The display's size less the system bars.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    public static Point getDisplaySize(Context context) {
        return getScreenSize(context);
    }

    /**
     * The display's whole size, system bars included.
     */
    public static Point getRealScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static Size getScreenSize(Window window) {
        // Same measurement as the Context overload, taken through the window's context and given
        // as a Size.
        Point size = getScreenSize(window.getContext());
        return new Size(size.x, size.y);
    }

    /**
     * The part of the window that is visible, above the soft keyboard.
     */
    public static Size getDisplaySize(Window window) {
        Rect frame = new Rect();
        // The frame is the part of the window not hidden by system windows such as the keyboard.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return new Size(frame.width(), frame.height());
    }

    public static Size getWindowSize(Window window) {
        View decor = window.getDecorView();
        // The decor view's laid-out size, which is 0 by 0 before its first layout.
        return new Size(decor.getWidth(), decor.getHeight());
    }

    public static View getContentView(Window window) {
        return window.findViewById(Window.ID_ANDROID_CONTENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name at run time; getIdentifier gives 0 when the resource is absent, and
        // the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The height the soft keyboard covers in the activity's window, 0 when it is hidden or
     * context is no activity.
     */
    public static int getSoftInputHeight(Context context) {
        // Only an activity has a window to measure.
        if (!(context instanceof Activity)) {
            return 0;
        }
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // A display 2000 px tall with the visible frame ending at 1200 gives 800; max turns a
        // frame reaching past the display height into 0.
        return Math.max(0, getScreenSize(context).y - frame.bottom);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static View inflate(Context context, int layoutId) {
        // With no root, the layout's own root layout params are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void setViewVisibility(View view, int visibility) {
        // Calls setVisibility only when the value changes.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void showSoftInput(Activity activity, View view, boolean forced) {
        // Focus comes first so the keyboard opens for this view; forced picks SHOW_FORCED over
        // SHOW_IMPLICIT.
        view.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInputDelayed(final Activity activity, final View view, int delayMillis) {
        // Runs on the view's own message queue after delayMillis, always asking for implicit
        // showing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(activity, view, false);
            }
        }, delayMillis);
    }

    public static void hideSoftInput(Window window) {
        // Any view of the window gives its token, so the decor view stands in when nothing has
        // focus.
        View focus = window.getCurrentFocus() != null ? window.getCurrentFocus() : window.getDecorView();
        ((InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        hideSoftInput(activity.getWindow());
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity.getWindow());
    }
}
