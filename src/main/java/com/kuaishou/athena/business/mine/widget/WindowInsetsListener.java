/*
 * Records window insets on a BottomCenterView and re-lays it out only on the first insets or when
 * the bottom inset changes, since only that inset moves the usable bottom in layoutChildren. The
 * insets are returned unchanged, not consumed.
 */
package com.kuaishou.athena.business.mine.widget;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class WindowInsetsListener implements OnApplyWindowInsetsListener {
    private final BottomCenterView owner;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        BottomCenterView owner = this.owner;
        if (owner.lastInsets == null || (insets != null && insets.getSystemWindowInsetBottom() != owner.lastInsets.getSystemWindowInsetBottom())) {
            owner.lastInsets = insets;
            owner.requestLayout();
        }
        return insets;
    }

    WindowInsetsListener(BottomCenterView owner) {
        this.owner = owner;
    }
}
