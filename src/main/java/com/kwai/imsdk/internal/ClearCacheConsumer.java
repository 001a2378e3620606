/*
 * Runs after an asynchronous clear step reports a boolean. On true it points the shared session
 * manager at the holder's conversation, empties that conversation's message cache and reports
 * success to the optional callback. On false it does nothing and the callback is never called.
 */
package com.kwai.imsdk.internal;

import com.kwai.imsdk.ActionCallback;
import com.kwai.imsdk.MessageHolder;

import io.reactivex.functions.Consumer;

public final class ClearCacheConsumer implements Consumer {

    final ImSessionManager manager;
    final MessageHolder holder;
    final ActionCallback callback;

    public ClearCacheConsumer(final ImSessionManager manager, final MessageHolder holder,
                              final ActionCallback callback) {
        this.manager = manager;
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        // The emitted value must be a Boolean; any other type throws ClassCastException, and a
        // null throws NullPointerException on unboxing.
        final boolean result = (Boolean) o;
        if (result) {
            // The chat manager is switched or reused first, so the cache cleared below belongs to
            // this holder's sub id and conversation rather than to whichever conversation was last
            // active.
            this.manager.updateChatManager(this.holder.getSubId(), this.holder.getConversationId());
            final MessageCache cache = this.manager.chatManager.messageCache;
            cache.messageMap.clear();
            final MessageCache.SeqRangeSet rangeSet = cache.ranges;
            if (rangeSet.ranges != null) {
                rangeSet.ranges.clear();
            }
            if (cache.sortedMessages != null) {
                cache.sortedMessages.clear();
                // Setting the list to null matches what rebuildIndex does when the map is empty.
                cache.sortedMessages = null;
            }
            cache.gapRange = null;
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        }

    }
}
