/*
 * Rx consumer that ignores its value and, only while the bottom tab bar is enabled, moves the main
 * activity's pager to page 0 without animation and shows the bottom tab bar.
 */
package com.kuaishou.athena;

import io.reactivex.functions.Consumer;

final class HomeTabConsumer implements Consumer {
    private final MainActivity activity;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        if (this.activity.mBottonTabContainer.isEnabled()) {
            this.activity.mViewPager.setCurrentItem(0, false);
            this.activity.setBottomTabVisible(true, true);
        }
    }

    HomeTabConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
