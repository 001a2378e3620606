/*
 * Binds a throttled click handler that opens the bound user's profile through ProfileOpenListener.
 * The subscription is kept in clickDisposable so that both rebinding and unbinding release it.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.model.User;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UserClickPresenter extends Presenter {
    @BindView(R.id.user_info)
    View layout;
    Integer index;
    User user;

    private Disposable clickDisposable;

    @Override
    protected final void onBind() {
        super.onBind();
        // Falls back to the root view when no user_info layout is bound
        View view = layout == null ? rootView : layout;
        // Disposing before resubscribing keeps a recycled view from also firing the previous
        // bind's subscription.
        if (clickDisposable != null) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
        if (user != null) {
            // throttleFirst passes the first click and drops the rest for one second, so a double
            // tap opens one profile; without a user no subscription is made.
            clickDisposable = RxView.clicks(view)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new ProfileOpenListener(this));
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (clickDisposable != null) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
    }
}
