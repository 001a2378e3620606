package com.kuaishou.athena.business.mine.widget;

import android.support.v4.view.n;
import android.support.v4.view.z;
import android.view.View;

final class CollapsingInsetsListener implements n {
    private final CollapsingRelativeLayout layout;

    @Override
    public final z a(View v, z insets) {
        CollapsingRelativeLayout layout = this.layout;
        // The first insets are always kept. Later ones replace them only when they differ and b()
        // is positive. No layout is requested here.
        if (layout.insets == null || (!layout.insets.equals(insets) && insets.b() > 0)) {
            layout.insets = insets;
        }
        return insets;
    }


    CollapsingInsetsListener(CollapsingRelativeLayout layout) {
        this.layout = layout;
    }
}
