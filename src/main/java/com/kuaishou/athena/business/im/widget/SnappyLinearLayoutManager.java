/*
 * Lays out a RecyclerView's items in a line and picks the item position to snap to after a fling
 * or a release, judged from the first visible child's offset. findTargetSnapPosition chooses by
 * fling speed and direction, findSnapPosition by how far the first child has scrolled out, and
 * smoothScrollToPosition then scrolls so that item's start edge meets the list's start.
 */
package com.kuaishou.athena.business.im.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.DisplayUtil;

public class SnappyLinearLayoutManager extends LinearLayoutManager implements SnappyPositionProvider {
    /**
     * Fling speed in pixels per second below which the snap goes to the nearest item; 200dp is
     * converted to pixels once, at class load, through the application instance.
     */
    private static final int SNAP_THRESHOLD = DisplayUtil.dip2px(KwaiApp.getInstance(), 200.0f);

    public SnappyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public final int findTargetSnapPosition(int velocityX, int velocityY) {
        int position = 0;
        if (getChildCount() != 0) {
            // When the orientation is 0 the first child's left edge and width are used, otherwise its top edge
            // and height.
            if (getOrientation() == HORIZONTAL) {
                position = computeSnapPosition(velocityX, getChildAt(0).getLeft(), getChildAt(0).getWidth(), getPosition(getChildAt(0)));
            } else {
                position = computeSnapPosition(velocityY, getChildAt(0).getTop(), getChildAt(0).getHeight(), getPosition(getChildAt(0)));
            }
        }
        return position;
    }

    // Slow flings snap to the nearest item, fast ones move on in the fling direction.
    private static int computeSnapPosition(int velocity, int left, int width, int position) {
        // Slow: step to the next item only when more than half the first child is off screen, e.g.
        // width 300 and left -200 give 150 - 200 = -50 < 0, so position + 1.
        if (Math.abs(velocity) < SNAP_THRESHOLD) {
            position += width / 2 + left < 0 ? 1 : 0;
        } else if (velocity >= 0) {
            position++;
        }
        return position;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // SNAP_TO_START on both axes aligns the target's leading edge with the list's leading
        // edge.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected final int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected final int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public final PointF computeScrollVectorForPosition(int targetPosition) {
                return SnappyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public final int findSnapPosition() {
        int position = 0;
        if (getChildCount() != 0) {
            View child = getChildAt(0);
            position = getPosition(child);
            // Example: a child 300 wide with left -160 is more than half off screen since 160 >
            // 150, so the next position is chosen.
            if (getOrientation() == HORIZONTAL && Math.abs(child.getLeft()) > child.getMeasuredWidth() / 2) {
                position++;
            } else if (getOrientation() == VERTICAL && Math.abs(child.getTop()) > child.getMeasuredHeight() / 2) {
                position++;
            }
        }
        return position;
    }
}
