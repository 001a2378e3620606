/*
 * Shows a one-time tutorial popup anchored to a view. showGuide waits, through a pre-draw
 * listener, until the anchor is visible on the expected pager page. showGuideWithRetry then waits
 * for a window token, shows the popup below or above the anchor, turns its arrow toward the anchor
 * and dismisses it after three seconds. The static shownForContext blocks a second popup while one
 * is up, and AppPreferences stops the guide from being offered again.
 */
package com.kuaishou.athena.widget.guide;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kuaishou.athena.AppPreferences;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

public final class TutorialPopups {
    /**
     * Holds the hash code of the anchor's context while a popup is showing and 0 otherwise. It is
     * checked before the listener is registered and again on each attempt.
     */
    private static int shownForContext;

    public static void showGuide(final View view) {
        if (!AppPreferences.isPickPopGuideShowed() && shownForContext == 0) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    // Wait until the view is shown and not on a ViewPager page other than the current one
                    boolean visible = view.isShown();
                    if (visible) {
                        ViewParent parent = view.getParent();
                        while (parent instanceof View) {
                            if ((parent.getParent() instanceof ViewPager)) {
                                ViewPager viewPager = (ViewPager) parent.getParent();
                                // The expected page is child min(childCount − 1, min(currentItem,
                                // offscreenPageLimit)). For example, currentItem 0 gives child 0,
                                // while currentItem 4 with limit 1 and 3 children gives child 1.
                                if (viewPager.getChildAt(Math.min(viewPager.getChildCount() - 1, Math.min(viewPager.getCurrentItem(), viewPager.getOffscreenPageLimit()))) != parent) {
                                    visible = false;
                                    break;
                                }
                            }
                            parent = parent.getParent();
                        }
                    }
                    if (visible) {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        TutorialPopups.showGuideWithRetry(view, 0);
                    }
                    return true;
                }
            });
        }
    }

    private static void showGuideWithRetry(final View view, final int attempt) {
        // Only attempts 0 and 1 run. If there is still no token at attempt 1, the retry posted as
        // attempt 2 fails this check and the guide is dropped.
        if (shownForContext == 0 && attempt <= 1) {
            // The popup needs the anchor's window token, which is null until the anchor is
            // attached to a window.
            if (view.getWindowToken() == null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        TutorialPopups.showGuideWithRetry(view, attempt + 1);
                    }
                }, 1000);
                return;
            }
            final View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.pick_pop_guide, null, false);
            View topThumb = contentView.findViewById(R.id.top_thumb);
            View bottomThumb = contentView.findViewById(R.id.bottom_thumb);
            final TextView textView = (TextView) contentView.findViewById(R.id.popup_content);
            final PopupWindow popupWindow = new PopupWindow(contentView, -2, -2);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public final void onDismiss() {
                    TutorialPopups.shownForContext = 0;
                }
            });
            // showAsDropDown may place the popup above the anchor when there is no room below.
            // isAboveAnchor reports this only after showing, which is why the arrow is chosen
            // afterwards.
            popupWindow.showAsDropDown(view, 0, DisplayUtil.dpToPx(view.getContext(), 6.0f));
            shownForContext = view.getContext().hashCode();
            AppPreferences.markPickPopGuideShowed();
            if (popupWindow.isAboveAnchor()) {
                textView.setText("喜欢这个教程？戳这里👇");
                bottomThumb.setVisibility(View.VISIBLE);
                topThumb.setVisibility(View.INVISIBLE);
                ViewCompat.setBackground(bottomThumb, new TriangleDrawable(false));
            } else {
                textView.setText("喜欢这个教程？戳这里👆");
                topThumb.setVisibility(View.VISIBLE);
                bottomThumb.setVisibility(View.INVISIBLE);
                ViewCompat.setBackground(topThumb, new TriangleDrawable(true));
                // Reassigned so that arrowView always refers to the visible thumb.
                bottomThumb = topThumb;
            }
            final View arrowView = bottomThumb;
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public final boolean onPreDraw() {
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int anchorCenterX = location[0] + (view.getWidth() / 2);
                    contentView.getLocationOnScreen(location);
                    int popupCenterX = location[0] + (contentView.getWidth() / 2);
                    // Shift the arrow towards the anchor's center, kept inside the popup
                    arrowView.setTranslationX((float) Math.max(0, Math.min(contentView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft() - arrowView.getWidth(), anchorCenterX - popupCenterX)));
                    // Returning false cancels this frame, so the arrow is never drawn at its old
                    // position; the next frame uses the translation.
                    return false;
                }
            });
            contentView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Any exception from dismiss is ignored; a normal dismiss resets
                        // shownForContext through the listener set above.
                        popupWindow.dismiss();
                    } catch (Exception e) {
                    }
                }
            }, 3000);
        }
    }
}
