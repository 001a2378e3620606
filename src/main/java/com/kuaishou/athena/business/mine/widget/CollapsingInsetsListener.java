package com.kuaishou.athena.business.mine.widget;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class CollapsingInsetsListener implements OnApplyWindowInsetsListener {
    private final CollapsingRelativeLayout layout;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        CollapsingRelativeLayout layout = this.layout;
        // The first insets are always kept. Later ones replace them only when they differ and the top inset
        // is positive. No layout is requested here.
        if (layout.insets == null || (!layout.insets.equals(insets) && insets.getSystemWindowInsetTop() > 0)) {
            layout.insets = insets;
        }
        return insets;
    }


    CollapsingInsetsListener(CollapsingRelativeLayout layout) {
        this.layout = layout;
    }
}
