/*
 * When applied, subscribes a StudyBehaviorEventHandler to a DetailStudyPresenter's behavior
 * subject, ignores its argument and returns the subscription's Disposable.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.google.common.base.Function;

final class DetailStudyPresenterFunction implements Function {
    private final DetailStudyPresenter presenter;

    @Override
    public final Object apply(Object data) {
        DetailStudyPresenter presenter = this.presenter;
        return presenter.behaviorSubject.subscribe(new StudyBehaviorEventHandler(presenter));

    }

    DetailStudyPresenterFunction(final DetailStudyPresenter presenter) {
        this.presenter = presenter;
    }
}
