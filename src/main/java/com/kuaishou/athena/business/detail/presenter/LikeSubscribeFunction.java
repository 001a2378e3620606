/*
 * A Guava Function whose apply ignores its argument, subscribes a new DoubleClickLikeConsumer for
 * the presenter to its doubleTapSubject, and returns the resulting subscription.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.google.common.base.Function;

final class LikeSubscribeFunction implements Function {

    private final DetailNormalPresenter.LikePresenter presenter;

    LikeSubscribeFunction(DetailNormalPresenter.LikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object o) {
        return presenter.doubleTapSubject.subscribe(new DoubleClickLikeConsumer(presenter));
    }
}
