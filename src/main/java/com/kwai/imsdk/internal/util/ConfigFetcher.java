package com.kwai.imsdk.internal.util;

import android.content.Context;

/** Hands the resource config saved on this device to a listener. */
public final class ConfigFetcher {
    public interface Listener {
        void onConfigLoaded(String resourceConfig);
    }

    static void fetch(Context context, Listener listener) {
        listener.onConfigLoaded(context.getSharedPreferences("im_resource_config", 0)
                .getString("key_im_resource_config", ""));
    }
}
