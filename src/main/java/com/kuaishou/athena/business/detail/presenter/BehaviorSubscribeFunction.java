/*
 * When applied, subscribes a new SwitchModeConsumer to the presenter's behavior subject and
 * returns the resulting Disposable; the input argument is ignored.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.google.common.base.Function;

final class BehaviorSubscribeFunction implements Function {
    private final DetailNormalPresenter presenter;

    @Override
    public final Object apply(Object obj) {
        return this.presenter.behaviorSubject.subscribe(new SwitchModeConsumer(this.presenter));
    }

    BehaviorSubscribeFunction(DetailNormalPresenter presenter) {
        this.presenter = presenter;
    }
}
