/*
 * Rx consumer that, only while the bottom tab bar is enabled, hands a GetTabRunnable to
 * Account.requireLogin so that page 2 is opened through the login gate.
 */
package com.kuaishou.athena;

import com.kuaishou.athena.account.Account;

import io.reactivex.functions.Consumer;

final class MineTabConsumer implements Consumer {
    private final MainActivity activity;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        if (this.activity.mBottonTabContainer.isEnabled()) {
            Account.requireLogin(this.activity, new GetTabRunnable(this.activity));
        }
    }

    MineTabConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
