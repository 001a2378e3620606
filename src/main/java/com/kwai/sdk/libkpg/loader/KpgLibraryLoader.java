/*
 * Loads a native library through ReLinker's forced mode, using the static context, which must be
 * set before loadLibrary runs.
 */
package com.kwai.sdk.libkpg.loader;

import android.content.Context;

public final class KpgLibraryLoader {
    public static volatile Context context;

    public static void loadLibrary(String str) {
        com.getkeepsafe.relinker.ReLinker.force().loadLibrary(context, str, (String) null);
    }
}
