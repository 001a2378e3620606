package com.kwai.imsdk.internal.util;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The local file of a media message being sent, by message key, for showing it meanwhile. */
public final class MediaUriCache {
    private static final MediaUriCache INSTANCE = new MediaUriCache();

    public final Map<String, Uri> uriMap = new ConcurrentHashMap<>();

    public static MediaUriCache getInstance() {
        return INSTANCE;
    }
}
