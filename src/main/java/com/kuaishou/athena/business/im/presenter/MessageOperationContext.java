/*
 * Carries the AlbumItemListener and target id for message presenters. It implements Fetchable by
 * handing every lookup, invocation and loop to the inject library helpers.
 * MessageOperationAccessor maps the keys MESSAGE_OPERATION_LISTENER and MESSAGE_TARGET_ID to these
 * two fields.
 */
package com.kuaishou.athena.business.im.presenter;

import com.google.common.base.Function;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.smile.inject.core.field.Accessors;
import com.smile.gifmaker.mvps.utils.ValueConsumer;
import com.smile.gifmaker.mvps.utils.Fetchable;
import com.smile.gifmaker.mvps.utils.Invokers;
import com.smile.gifmaker.mvps.utils.FetcherLoop;

public class MessageOperationContext implements Fetchable {
    /**
     * These fields are public and mutable: the accessor's set by key writes straight into them.
     */
    public AlbumItemListener listener;
    public String targetId;

    /**
     * A null argument leaves that field null, and the accessor then skips it in allValues.
     */
    public MessageOperationContext(AlbumItemListener messageHelper, String targetId) {
        this.targetId = targetId;
        this.listener = messageHelper;
    }

    @Override
    public Object get(String key) {
        // Lookups go through Accessors rather than reading fields directly.
        return Accessors.fetch(this, key);
    }

    @Override
    public Object get(Class type) {
        return Accessors.fetch(this, type);
    }

    @Override
    public Object invokeNonNull(Class type, Function function, Object defaultValue) {
        return Invokers.invokeByClass(this, type, function, defaultValue);
    }

    @Override
    public Object invokeNonNull(String key, Function function, Object defaultValue) {
        return Invokers.invokeByKey(this, key, function, defaultValue);
    }

    @Override
    public Object loopFetcher(Object object, Function function) {
        return FetcherLoop.runFunction(object, function);
    }

    @Override
    public Object loopFetcher(Object object, ValueConsumer function) {
        return FetcherLoop.runConsumer(object, function);
    }
}
