/*
 * A CoordinatorLayout that is itself a nested scrolling child, so scrolls and flings from views
 * inside it go up to an enclosing nested scrolling parent as well as to its own behaviours. Every
 * child-side call goes through one NestedScrollingChildHelper. The parent-side callbacks first
 * dispatch to that helper and then call the CoordinatorLayout implementation. For pre-scroll, the
 * outer parent is asked first, and only what it leaves over reaches this layout's behaviours.
 */
package com.kuaishou.athena.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.View;

public class NestedCoordinatorLayout extends CoordinatorLayout implements NestedScrollingChild {

    // Helper that forwards this layout's nested scrolling to its own nested scrolling parent
    NestedScrollingChildHelper nestedHelper;
    /**
     * Scratch arrays are reused for every scroll and pre-scroll dispatch instead of being
     * allocated per event.
     */
    private int[] windowOffset = new int[2];
    private int[] consumed = new int[2];

    public NestedCoordinatorLayout(Context context) {
        super(context);
        // The helper must exist before setNestedScrollingEnabled runs, because that override
        // delegates to it.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public NestedCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Type 0 is ViewCompat.TYPE_TOUCH, so these NestedScrollingChild methods act only on the
        // touch-driven nested scroll.
        return nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll(0);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent(0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed,
                                        int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // The short-circuit || means a fling that the outer parent consumes never reaches
        // CoordinatorLayout's behaviours.
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed) || super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX,
                                    float velocityY) {
        // As with flings, a pre-fling that the outer parent takes stops here before the behaviours
        // see it.
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY) || super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public final boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        // The non-short-circuit | makes both the outer parent and this layout's behaviours start,
        // and the scroll is accepted if either does.
        return nestedHelper.startNestedScroll(nestedScrollAxes, type) | super.onStartNestedScroll(child, target, nestedScrollAxes, type);
    }

    @Override
    public final void onNestedScroll(View target, int dxConsumed, int dyConsumed,
                        int dxUnconsumed, int dyUnconsumed, int type) {
        int[] offsetInWindow = this.windowOffset;
        // The inner child's scroll is reported upward first, and then the same unchanged values go
        // to the behaviours; what the outer parent takes here is not subtracted.
        nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
            offsetInWindow, type);

        super.onNestedScroll(target, dxConsumed, dyConsumed,
            dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public final void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Give precedence to parent scrolling
        int[] consume = this.consumed;
        int[] offsetInWindow = this.windowOffset;
        nestedHelper.dispatchNestedPreScroll(dx, dy, consume,
            offsetInWindow, type);

        // The parameter consumed shadows the field, and this.consumed holds the helper's share.
        // Example: with dy 30 and 10 taken by the helper, super.onNestedPreScroll gets dy 20, and 10 is then added
        // to consumed[1].
        super.onNestedPreScroll(target, dx - this.consumed[0], dy - this.consumed[1], consumed, type);
        consumed[0] += this.consumed[0];
        consumed[1] += this.consumed[1];
    }

    @Override
    public final void onStopNestedScroll(View child, int type) {
        // The outer nested scroll of the same type is stopped before the behaviours are told.
        nestedHelper.stopNestedScroll(type);
        super.onStopNestedScroll(child, type);
    }
}
