/*
 * Replaces RecyclerView's fling and release behaviour with snapping to positions from a
 * SnappyPositionProvider layout manager, while other layout managers keep the normal behaviour;
 * disableSnappy turns the snapping off.
 */
package com.kuaishou.athena.business.im.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class SnappyRecyclerView extends RecyclerView {
    /**
     * When true, flings are dropped and no snap happens on release.
     */
    public boolean disableSnappy = false;

    public SnappyRecyclerView(Context context) {
        super(context);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A handled fling becomes a smooth scroll to the provider's target and returns true; with
     * snapping disabled it returns false and no scroll starts.
     */
    public final boolean fling(int velocityX, int velocityY) {
        if (getLayoutManager() instanceof SnappyPositionProvider) {
            if (disableSnappy) {
                return false;
            }
            smoothScrollToPosition(((SnappyPositionProvider) getLayoutManager()).findTargetSnapPosition(velocityX, velocityY));
            return true;
        }
        return super.fling(velocityX, velocityY);
    }

    public final boolean onTouchEvent(MotionEvent e) {
        // The base handling runs first, so the scroll state checked below already reflects any
        // fling this release started.
        boolean result = super.onTouchEvent(e);
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Snap once the finger is lifted or the gesture is cancelled and scrolling has stopped.
        if (!(!(layoutManager instanceof SnappyPositionProvider) || (e.getAction() != MotionEvent.ACTION_UP && e.getAction() != MotionEvent.ACTION_CANCEL) || getScrollState() != SCROLL_STATE_IDLE || disableSnappy)) {
            smoothScrollToPosition(((SnappyPositionProvider) layoutManager).findSnapPosition());
        }
        return result;
    }

    public final void setDisableSnappy(boolean disableSnappy) {
        this.disableSnappy = disableSnappy;
    }
}
