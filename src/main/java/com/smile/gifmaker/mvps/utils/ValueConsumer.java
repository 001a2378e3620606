/*
 * Callback that FetcherLoop.runConsumer hands a class's Accessor to.
 */
package com.smile.gifmaker.mvps.utils;

public interface ValueConsumer {
    void accept(Object value);
}
