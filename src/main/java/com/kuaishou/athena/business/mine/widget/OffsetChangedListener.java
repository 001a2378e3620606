/*
 * Re-centres a BottomCenterView's children whenever an AppBarLayout moves, because the move
 * changes how much of that view lies below the screen bottom.
 */
package com.kuaishou.athena.business.mine.widget;

import android.support.design.widget.AppBarLayout;

final class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    private final BottomCenterView owner;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        BottomCenterView owner = this.owner;
        owner.layoutChildren(owner.getWidth());
    }

    OffsetChangedListener(BottomCenterView owner) {
        this.owner = owner;
    }
}
