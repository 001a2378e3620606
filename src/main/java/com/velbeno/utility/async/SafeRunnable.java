package com.velbeno.utility.async;

/**
 * A Runnable whose failures are printed instead of ending the thread that runs it.
 */
public abstract class SafeRunnable implements Runnable {
    protected abstract void doRun();

    @Override
    public final void run() {
        try {
            doRun();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
