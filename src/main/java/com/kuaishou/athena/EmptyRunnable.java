/*
 * Shared no-op Runnable for calls that need a callback with nothing to do.
 */
package com.kuaishou.athena;

final class EmptyRunnable implements Runnable {
    static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }

    private EmptyRunnable() {
    }
}
