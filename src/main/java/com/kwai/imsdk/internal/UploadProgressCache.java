/*
 * Process-wide singleton map from a message key to that message's upload progress, created
 * eagerly. Entries are written and removed by key, so messages that produce the same key share one
 * entry.
 */
package com.kwai.imsdk.internal;

import com.kwai.chat.sdk.internal.model.ChatMessage;
import com.kwai.imsdk.internal.util.MessageKeyUtils;

import java.util.HashMap;
import java.util.Map;

public final class UploadProgressCache {

    private static final UploadProgressCache instance = new UploadProgressCache();

    public static UploadProgressCache getInstance() {
        return instance;
    }

    private UploadProgressCache() {
        this.progressMap = new HashMap<>();
    }

    public final Map<String, Float> progressMap;

    public final void putProgress(final ChatMessage message, final float progress) {
        String key = MessageKeyUtils.getMessageKey(message);
        // A later put for the same key overwrites the earlier value.
        this.progressMap.put(key, progress);
    }

    public final void removeProgress(final ChatMessage message) {
        String key = MessageKeyUtils.getMessageKey(message);
        if (this.progressMap.containsKey(key)) {
            this.progressMap.remove(key);
        }

    }
}
