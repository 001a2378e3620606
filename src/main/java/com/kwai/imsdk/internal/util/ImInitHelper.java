package com.kwai.imsdk.internal.util;

import android.content.Context;

import com.kwai.imsdk.internal.ImSessionManager;
import com.kwai.imsdk.internal.ResourceUrlResolver;

/** At sign-in: sets up the resolver of image urls and loads its config. */
public final class ImInitHelper {
    public static void init(Context context, String configUrl, String userId, String deviceId,
                            ConfigFetcher.Listener listener) {
        ImSessionManager manager = ImSessionManager.getInstance();
        if (manager.resourceResolver == null) {
            manager.resourceResolver = new ResourceUrlResolver(context);
        }
        ConfigFetcher.fetch(context, listener);
    }
}
