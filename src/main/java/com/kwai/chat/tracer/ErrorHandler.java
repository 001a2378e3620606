package com.kwai.chat.tracer;

import android.util.Log;

final class ErrorHandler {
    /** A tracer's own failure: reported to logcat, never thrown. */
    static void handle(Throwable t) {
        Log.w("Tracer", t);
    }
}
