/*
 * Moves a view to a target offset measured from a recorded layout position. Package code must set
 * layoutTop and layoutLeft before applyOffsets runs. setTopAndBottomOffset applies a value only
 * when it changes and reports whether it did.
 */
package com.kuaishou.athena.business.mine.widget;

import android.support.v4.view.ViewCompat;
import android.view.View;

public final class ViewOffsetHelper {
    final View view;
    int layoutTop;
    int layoutLeft;
    private int offsetTop;
    private int offsetLeft;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    final void applyOffsets() {
        // Only the difference from the current drift is applied. Example: with layoutTop 100,
        // current top 110 and offsetTop 30, the view moves by 20 to reach 130.
        ViewCompat.offsetTopAndBottom(view, offsetTop - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, offsetLeft - (view.getLeft() - layoutLeft));
    }

    public final boolean setTopAndBottomOffset(int offset) {
        if (offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
