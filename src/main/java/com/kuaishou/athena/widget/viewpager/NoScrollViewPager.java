/*
 * Wraps ViewPager with a noScroll flag that is checked on every touch. While the flag is set, the
 * pager neither intercepts nor consumes touches, so they reach the pages' own views, and
 * setCurrentItem still changes pages.
 */
package com.kuaishou.athena.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views keep the whole gesture.
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is read per event, so setting it during a drag stops the pager from handling
        // the rest of that drag.
        return !noScroll && super.onTouchEvent(event);
    }
}
