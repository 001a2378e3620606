package com.velbeno.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    private ViewInflater() {
    }

    /**
     * Inflates layoutId with parent's layout params, without adding it to parent.
     */
    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * True when the view under (x, y), view or one of its descendants, can scroll in direction
     * (negative: towards the left edge of the content).
     */
    public static boolean canScrollLeftAt(View view, int direction, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + view.getScrollX() - child.getLeft();
                int childY = y + view.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScrollLeftAt(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return view.canScrollHorizontally(direction);
    }
}
