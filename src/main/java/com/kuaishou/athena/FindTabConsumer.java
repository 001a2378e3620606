/*
 * Rx consumer that ignores its value and, only while the bottom tab bar is enabled, switches the
 * main activity's pager to page 1 without animation.
 */
package com.kuaishou.athena;

import io.reactivex.functions.Consumer;

final class FindTabConsumer implements Consumer {
    private final MainActivity activity;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        if (this.activity.mBottonTabContainer.isEnabled()) {
            this.activity.mViewPager.setCurrentItem(1, false);
        }
    }

    FindTabConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
