package com.kuaishou.athena.business.mine.widget;

import android.support.v4.view.n;
import android.support.v4.view.z;
import android.view.View;

final class WindowInsetsListener implements n {
    private final BottomCenterView owner;

    @Override
    public final z a(View v, z insets) {
        BottomCenterView owner = this.owner;
        if (owner.lastInsets == null || (insets != null && insets.d() != owner.lastInsets.d())) {
            owner.lastInsets = insets;
            owner.requestLayout();
        }
        return insets;
    }

    WindowInsetsListener(BottomCenterView owner) {
        this.owner = owner;
    }
}
