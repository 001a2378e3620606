/*
 * Centres each visible child within the part of this view that lies above the bottom system-window
 * inset. On attach it registers an OffsetChangedListener on every AppBarLayout child of each
 * ancestor CoordinatorLayout, so moving the app bar re-runs layoutChildren; detach removes those
 * listeners. WindowInsetsListener stores insets in lastInsets and requests layout when the bottom
 * inset changes.
 */
package com.kuaishou.athena.business.mine.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.kuaishou.athena.KwaiApp;

import java.util.ArrayList;

/**
 * 1.居中对齐子view.
 * 2.避让屏幕底部被系统窗口遮挡的区域.
 */
public class BottomCenterView extends ViewGroup {
    int[] location = new int[2];
    /**
     * Kept as pairs so that detach removes exactly the listeners that attach added.
     */
    ArrayList<Pair<AppBarLayout, AppBarLayout.OnOffsetChangedListener>> offsetListeners = new ArrayList<>();
    /**
     * Null until insets arrive, and layoutChildren then treats the bottom inset as 0.
     */
    WindowInsetsCompat lastInsets;

    public BottomCenterView(final Context context) {
        this(context, null);
    }

    public BottomCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setOnApplyWindowInsetsListener(this, new WindowInsetsListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Checks every ancestor, so nested coordinators each get listeners, but only a
        // coordinator's direct children are examined.
        while (parent instanceof View) {
            if (parent instanceof CoordinatorLayout) {
                final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    if ((child instanceof AppBarLayout)) {
                        Pair<AppBarLayout, AppBarLayout.OnOffsetChangedListener> pair = new Pair<>(
                                (AppBarLayout) child,
                                new OffsetChangedListener(this));
                        pair.first.addOnOffsetChangedListener(pair.second);
                        offsetListeners.add(pair);
                    }
                }
            }
            parent = parent.getParent();
        }
        // Without this request, a view that fits system windows could lay out with lastInsets
        // still null and ignore the bottom inset.
        if (lastInsets == null && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Pair<AppBarLayout, AppBarLayout.OnOffsetChangedListener> pair : offsetListeners) {
            pair.first.removeOnOffsetChangedListener(pair.second);
        }
        offsetListeners.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the largest child width and the largest child height, then resolveSize fits them
        // to the parent's specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            maxWidth = Math.max(child.getMeasuredWidth(), maxWidth);
            maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
        }
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(r - l);
    }

    /**
     * The view's top in window coordinates sets the overlap. Example: screen height 2000 and
     * bottom inset 100 give screenBottom 1900. A view at y 1500 with height 600 ends at 2100, so
     * occluderHeight is 200 and children are centred in the top 400 px. A view ending above 1900
     * gets 0 from Math.max.
     */
    final void layoutChildren(int width) {
        getLocationInWindow(location);
        int screenBottom = KwaiApp.getScreenHeight() - (lastInsets == null ? 0 : lastInsets.getSystemWindowInsetBottom());
        int occluderHeight = Math.max(0, location[1] + getHeight() - screenBottom);
        int height = getHeight() - occluderHeight;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Example: width 300 and child width 100 give left (300-100)/2 = 100 and right
                // (100+300)/2 = 200.
                int childLeft = (width - childWidth) / 2;
                int childTop = (height - childHeight) / 2;
                child.layout(childLeft, childTop, (childWidth + width) / 2, (childHeight + height) / 2);
            }
        }
    }
}
