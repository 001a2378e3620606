/*
 * Shows the edit-profile button only on the signed-in user's own profile and routes its clicks to
 * EditButtonClickConsumer. onBind hides the button when there is no user or the ids differ.
 * Otherwise it subscribes to the button's clicks and keeps the Disposable, so a later bind or
 * onDestroy can cancel it.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.mine.widget.CollapsingRelativeLayout;
import com.kuaishou.athena.model.User;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.LocaleUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ProfileEditButtonPresenter extends BasePresenter {
    User user;
    @BindView(R.id.button)
    View button;
    private Disposable subscription;

    @Override
    protected final void onBind() {
        if (this.user == null) {
            if (this.button != null) {
                this.button.setVisibility(View.GONE);
            }
        } else if (LocaleUtils.isEqual(KwaiApp.currentUser.userId, this.user.userId) && this.button != null) {
            this.button.setVisibility(View.VISIBLE);
            // Any earlier click subscription is disposed before subscribing again, so repeated
            // binds do not stack handlers that would each open the editor.
            if (this.subscription != null) {
                this.subscription.dispose();
                this.subscription = null;
            }
            // throttleFirst passes the first click and drops the rest for one second, so a quick
            // double tap opens the editor only once.
            this.subscription = RxView.clicks(this.button).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new EditButtonClickConsumer(this));
            if (this.button.getLayoutParams() instanceof CollapsingRelativeLayout.LayoutParams) {
                ((CollapsingRelativeLayout.LayoutParams) this.button.getLayoutParams()).collapseMode = 0;
            }
        } else {
            if (this.button != null) {
                this.button.setVisibility(View.GONE);
            }
            if (this.subscription != null) {
                this.subscription.dispose();
                this.subscription = null;
            }
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
    }
}
