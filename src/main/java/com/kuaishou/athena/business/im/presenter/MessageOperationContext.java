package com.kuaishou.athena.business.im.presenter;

import com.google.common.base.g;
import com.kuaishou.athena.business.im.album.AlbumItemListener;
import com.smile.annotation.inject.injector.InjectionUtils;
import com.smile.gifmaker.mvps.utils.FetchFunction;
import com.smile.gifmaker.mvps.utils.Fetchable;
import com.smile.gifmaker.mvps.utils.FetchableUtils;
import com.smile.gifmaker.mvps.utils.LoopFetcherUtils;

/**
 * Carries the message listener and target id. MessageOperationAccessor serves them under
 * MESSAGE_OPERATION_LISTENER and MESSAGE_TARGET_ID.
 */
public class MessageOperationContext implements Fetchable {
    public AlbumItemListener listener;
    public String targetId;

    /**
     * The listener comes first and the id second.
     */
    public MessageOperationContext(AlbumItemListener messageHelper, String targetId) {
        this.targetId = targetId;
        this.listener = messageHelper;
    }

    @Override
    public Object get(String key) {
        // Lookups go through InjectionUtils rather than reading fields directly.
        return InjectionUtils.fetch(this, key);
    }

    @Override
    public Object get(Class type) {
        return InjectionUtils.fetch(this, type);
    }

    @Override
    public Object invokeNonNull(Class type, g function, Object defaultValue) {
        return FetchableUtils.invokeNonNull(this, type, function, defaultValue);
    }

    @Override
    public Object invokeNonNull(String key, g function, Object defaultValue) {
        return FetchableUtils.invokeNonNull(this, key, function, defaultValue);
    }

    @Override
    public Object loopFetcher(Object object, g function) {
        // Works on the given object only; this context is not involved.
        return LoopFetcherUtils.loopFetcher(object, function);
    }

    @Override
    public Object loopFetcher(Object object, FetchFunction function) {
        return LoopFetcherUtils.loopFetcher(object, function);
    }
}
