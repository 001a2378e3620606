/*
 * Runnable posted to the main handler that delivers one status code to the session manager's
 * statusListener, reading the listener again at run time and skipping the call if it has been
 * cleared.
 */
package com.kwai.imsdk.internal;

final class ProgressNotifier implements Runnable {

    final ImSessionManager manager;
    final int status;

    ProgressNotifier(final ImSessionManager manager, final int status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public final void run() {
        if (this.manager.statusListener != null) {
            this.manager.statusListener.onProgress(this.status);
        }
    }
}
