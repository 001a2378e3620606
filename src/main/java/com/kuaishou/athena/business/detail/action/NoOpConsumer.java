/*
 * A shared Consumer that ignores its value; the private constructor leaves NO_OP_CONSUMER as the
 * only instance.
 */
package com.kuaishou.athena.business.detail.action;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer implements Consumer {
    public static final Consumer NO_OP_CONSUMER = new NoOpConsumer();

    private NoOpConsumer() {
    }

    @Override
    public final void accept(Object obj) {
    }
}
