/*
 * When applied, subscribes a TutorialBehaviorEventHandler to a DetailTutorialPresenter's behavior
 * subject, ignores its argument and returns the Disposable.
 */
package com.kuaishou.athena.business.detail.presenter;

import com.google.common.base.Function;

final class DetailTutorialPresenterFunction implements Function {
    private final DetailTutorialPresenter presenter;

    @Override
    public final Object apply(Object data) {
        DetailTutorialPresenter presenter = this.presenter;
        return presenter.behaviorSubject.subscribe(new TutorialBehaviorEventHandler(presenter));

    }

    DetailTutorialPresenterFunction(final DetailTutorialPresenter presenter) {
        this.presenter = presenter;
    }
}
