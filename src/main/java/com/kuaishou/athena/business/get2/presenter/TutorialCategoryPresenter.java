/*
 * Makes the link_container view open the full tutorial list: each bind subscribes to its clicks
 * through RxView, passing only the first click in each one-second window to
 * TutorialCategoryClickConsumer, which navigates and logs. onDestroy disposes that subscription.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.utils.DisposableUtils;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class TutorialCategoryPresenter extends Presenter {
    private Disposable clickDisposable;

    @BindView(R.id.link_container)
    View mMyTutorials;

    @Override
    protected final void onBind() {
        super.onBind();

        // Disposing the previous subscription first keeps a single live click stream when the
        // presenter is bound again.
        if (clickDisposable != null) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
        clickDisposable = RxView.clicks(mMyTutorials).throttleFirst(1, TimeUnit.SECONDS)
                                .subscribe(new TutorialCategoryClickConsumer(this));
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();

        DisposableUtils.disposeQuietly(clickDisposable);
    }
}
