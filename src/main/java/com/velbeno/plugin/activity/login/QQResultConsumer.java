/*
 * RxJava Consumer that ignores the emitted value and calls finishWithCredentials on QQSSOActivity
 * each time an item arrives.
 */
package com.velbeno.plugin.activity.login;

import io.reactivex.functions.Consumer;

final class QQResultConsumer implements Consumer {
    private final QQSSOActivity activity;

    @Override
    public final void accept(Object o) {
        activity.finishWithCredentials();
    }

    QQResultConsumer(QQSSOActivity activity) {
        this.activity = activity;
    }
}
