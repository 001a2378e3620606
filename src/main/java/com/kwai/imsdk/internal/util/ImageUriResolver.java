package com.kwai.imsdk.internal.util;

import android.net.Uri;
import android.text.TextUtils;

import com.kwai.imsdk.message.ImageMessage;

/** The local file of an image message still on this device, or null when it must be downloaded. */
public final class ImageUriResolver {
    private static final ImageUriResolver INSTANCE = new ImageUriResolver();

    public static ImageUriResolver getInstance() {
        return INSTANCE;
    }

    public Uri getUri(ImageMessage message) {
        Uri uri = MediaUriCache.getInstance().uriMap.get(MessageKeyUtils.getMessageKey(message));
        if (uri == null && !TextUtils.isEmpty(message.getMediaKey()) && message.getMediaKey().startsWith("file:")) {
            uri = Uri.parse(message.getMediaKey());
        }
        return uri;
    }
}
