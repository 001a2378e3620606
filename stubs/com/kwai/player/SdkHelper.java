/*
 * Stand-in for the Kwai player's native SDK loader (com.kwai.player), which isn't served: the
 * stand-in player needs no native library, so there is nothing to load or free.
 */
package com.kwai.player;

import android.content.Context;

public class SdkHelper {
    public static SdkHelper create() {
        return new SdkHelper();
    }

    public void init(Context context) {
    }

    public void destroy() {
    }
}
