/*
 * Shared consumer that drops every value; ShareCallback passes it as the error handler.
 */
package com.kuaishou.athena.business.detail.presenter;

import io.reactivex.functions.Consumer;

final class NoOpConsumer implements Consumer {
    static final Consumer NO_OP = new NoOpConsumer();

    @Override
    public final void accept(Object data) {

    }

    private NoOpConsumer() {

    }
}
