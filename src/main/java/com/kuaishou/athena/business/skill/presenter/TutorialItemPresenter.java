/*
 * Binds a list item so that a click on its root view opens the tutorial. throttleFirst accepts at
 * most one click per second. The click subscription is kept in clickDisposable and released on
 * unbind and before each rebind.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class TutorialItemPresenter extends Presenter {
    private Disposable clickDisposable;
    TutorialInfo tutorialInfo;
    Integer position;

    @Override
    protected final void onBind() {
        super.onBind();
        // Disposing the earlier subscription first stops a rebound view from running two click
        // handlers.
        if (this.clickDisposable != null) {
            this.clickDisposable.dispose();
            this.clickDisposable = null;
        }
        // With no tutorialInfo, no click listener is attached and the item does nothing when
        // tapped.
        if (this.tutorialInfo != null) {
            this.clickDisposable = RxView.clicks(this.rootView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new TutorialItemClickConsumer(this));
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (this.clickDisposable != null) {
            this.clickDisposable.dispose();
            this.clickDisposable = null;
        }
    }
}
