/*
 * Moves the main activity's pager to page 2 without animation and shows the bottom tab bar;
 * MineTabConsumer passes it to Account.requireLogin.
 */
package com.kuaishou.athena;

final class GetTabRunnable implements Runnable {
    private final MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.mViewPager.setCurrentItem(2, false);
        this.activity.setBottomTabVisible(true, true);
    }

    GetTabRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
