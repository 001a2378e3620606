/*
 * Hides R.id.button when no user has been injected. ProfilePresenter adds it as a child, and it
 * binds the same button id as ProfileEditButtonPresenter.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.User;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

public class ProfileFollowButtonPresenter extends BasePresenter {
    User user;
    @BindView(R.id.button)
    View button;

    @Override
    protected final void onBind() {
        if (this.user == null) {
            if (this.button != null) {
                this.button.setVisibility(View.GONE);
            }
        } else {
            KwaiApp.currentUser.userId.equals(this.user.userId);
        }
    }
}
