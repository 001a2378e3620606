/*
 * Uncaught-exception handler that tells the app's event dispatcher about a crash, then passes the
 * exception to whichever default handler was set when this handler was created.
 */
package com.kuaishou.athena;

import com.kuaishou.athena.controller.AppController;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            AppController evenHandler = KwaiApp.getEventDispatcher();
            if (evenHandler != null) {
                evenHandler.onCrash();
            }
        } catch (Exception e) {
        } finally {
            // The finally block runs even when the dispatcher call throws, so the earlier handler
            // always gets the exception.
            this.defaultHandler.uncaughtException(thread, ex);
        }
    }
}
