/*
 * Guava Function that ignores its Void input. It subscribes a SurfaceReadyConsumer to the
 * presenter's URL subject and returns the Disposable so the caller can cancel the subscription.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

final class PlaybackSubscribeFunction implements Function<Void, Disposable> {
    private final DetailMediaPlayerPresenter presenter;

    PlaybackSubscribeFunction(DetailMediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Disposable apply(Void s) {
        DetailMediaPlayerPresenter me = this.presenter;
        return me.playerContext.urlSubject.subscribe(new SurfaceReadyConsumer(me));
    }
}
