/*
 * A RelativeLayout meant to be the direct child of an AppBarLayout. While attached, it listens to
 * the app bar's offset. On each change it shifts every pinned child down by as much as the bar
 * moved up, then passes the offset to its own listeners. Each child's shift lives in a
 * ViewOffsetHelper kept as a view tag, and onLayout re-applies it so a new layout does not drop
 * it. Window insets are handed to a CollapsingInsetsListener set in the constructor.
 */
package com.kuaishou.athena.business.mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.galvivo.uget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The collapsing header of a profile inside an AppBarLayout: children with collapse mode pin
 * (app:layout_collapseMode="pin") stay in place while the header scrolls away, and the app bar's
 * offset is handed on to the listeners added here.
 */
public class CollapsingRelativeLayout extends RelativeLayout {
    /**
     * The same value that the pin mode of app:layout_collapseMode reads as. 0, the default in
     * LayoutParams, means the child scrolls with the header.
     */
    public static final int COLLAPSE_MODE_PIN = 1;
    WindowInsetsCompat insets;
    private final List<AppBarLayout.OnOffsetChangedListener> offsetListeners = new ArrayList<>();
    /**
     * The app bar's offset is 0 when expanded and negative as it scrolls up. A pinned child gets
     * -offset as its top and bottom offset, so an offset of -120 moves it down 120 px and cancels
     * the scroll.
     */
    private final AppBarLayout.OnOffsetChangedListener offsetChangedListener = (appBarLayout, offset) -> {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This cast relies on every child carrying this class's LayoutParams, which
            // checkLayoutParams and the generateLayoutParams overrides enforce.
            if (((LayoutParams) child.getLayoutParams()).collapseMode == COLLAPSE_MODE_PIN) {
                offsetHelper(child).setTopAndBottomOffset(-offset);
            }
        }
        // Listeners are called from a copy, so a listener can add or remove itself during the call
        // without a ConcurrentModificationException.
        for (AppBarLayout.OnOffsetChangedListener listener : new ArrayList<>(offsetListeners)) {
            listener.onOffsetChanged(appBarLayout, offset);
        }
    };

    public CollapsingRelativeLayout(Context context) {
        this(context, null);
    }

    public CollapsingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new CollapsingInsetsListener(this));
    }

    public final void addOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        // Duplicates are allowed: a listener added twice is called twice.
        offsetListeners.add(listener);
    }

    public final void removeOffsetListener(AppBarLayout.OnOffsetChangedListener listener) {
        // Removes one occurrence only.
        offsetListeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = getParent();
        // Registers only when the direct parent is an AppBarLayout. Anywhere else, nothing is
        // pinned and the listeners are never called.
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).addOnOffsetChangedListener(offsetChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewParent parent = getParent();
        // Unregisters from the same parent, so the app bar stops calling this view after it is
        // detached.
        if (parent instanceof AppBarLayout) {
            ((AppBarLayout) parent).removeOnOffsetChangedListener(offsetChangedListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A layout resets each child's position. Recording the new top and left and then
        // re-applying the stored offsets keeps pinned children where the last scroll put them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewOffsetHelper helper = offsetHelper(child);
            helper.layoutTop = child.getTop();
            helper.layoutLeft = child.getLeft();
            helper.applyOffsets();
        }
    }

    private static ViewOffsetHelper offsetHelper(View child) {
        // One helper per child, created on first use and cached under the mCollapsingLayout tag,
        // so the offsets survive between calls.
        ViewOffsetHelper helper = (ViewOffsetHelper) child.getTag(R.id.mCollapsingLayout);
        if (helper == null) {
            helper = new ViewOffsetHelper(child);
            child.setTag(R.id.mCollapsingLayout, helper);
        }
        return helper;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get their collapseMode read from their attributes.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default for children added without params: full width, wrapped height, not pinned.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converted params keep the source's size, and collapseMode stays 0.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        public int collapseMode;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Reuses CollapsingToolbarLayout's child attributes, so the same
            // app:layout_collapseMode works here. The TypedArray is recycled once the value is
            // read.
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.CollapsingToolbarLayout_Layout);
            collapseMode = a.getInt(R.styleable.CollapsingToolbarLayout_Layout_layout_collapseMode, 0);
            a.recycle();
        }

        /**
         * collapseMode starts at 0, so the child is not pinned.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
