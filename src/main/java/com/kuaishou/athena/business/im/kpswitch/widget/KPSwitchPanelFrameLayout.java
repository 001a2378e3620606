package com.kuaishou.athena.business.im.kpswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel below the chat input that shows in place of the soft keyboard (topics, tasks).
 * PanelBinder hides it while the keyboard is up.
 */
public class KPSwitchPanelFrameLayout extends FrameLayout {
    /** When set, the panel keeps its own height instead of taking the keyboard's. */
    boolean ignoreRecommendHeight;

    public KPSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreRecommendHeight(boolean ignore) {
        ignoreRecommendHeight = ignore;
    }
}
