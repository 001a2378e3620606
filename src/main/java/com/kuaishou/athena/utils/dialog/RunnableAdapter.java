/*
 * Adapts a Runnable to a ResultFunction: apply ignores its argument, runs the runnable and returns
 * null.
 */
package com.kuaishou.athena.utils.dialog;

import com.velbeno.utility.ResultFunction;

final class RunnableAdapter<T> implements ResultFunction<T, Void> {
    private final Runnable runnable;

    RunnableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Void apply(T t) {
        this.runnable.run();
        return null;
    }
}
