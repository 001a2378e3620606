/*
 * apply ignores its argument and returns the Disposable of a UrlUpdateConsumer subscribed to the
 * holder's urlSubject; errors go to an empty consumer and are dropped.
 */
package com.kuaishou.athena.business.detail.player;

import com.google.common.base.Function;

import io.reactivex.internal.functions.Functions;

/**
 *  Subscribes the holder to player url updates.
 */
final class PlayerUrlFunction implements Function {

    private final MediaPlayerHolder holder;

    PlayerUrlFunction(MediaPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object apply(Object o) {
        return holder.urlSubject.subscribe(new UrlUpdateConsumer(holder), Functions.emptyConsumer());
    }
}
