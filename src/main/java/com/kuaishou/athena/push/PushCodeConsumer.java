/*
 * Ignores the item it receives and stores the int code fixed at construction as the push flag, so
 * every emission writes the same value.
 */
package com.kuaishou.athena.push;

import com.kuaishou.athena.AppPreferences;

import io.reactivex.functions.Consumer;

public final class PushCodeConsumer implements Consumer {
    private final int code;

    public PushCodeConsumer(int code) {
        this.code = code;
    }

    @Override
    public final void accept(Object obj) {
        AppPreferences.setPushFlag(this.code);
    }
}
