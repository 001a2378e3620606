/*
 * Shows the profile background image and lets the signed-in user replace it on their own profile.
 * onBind binds the user's background URLs. Only when KwaiApp.currentUser has the same userId does
 * it show the edit tip and attach EditBackgroundClickListener. Between onCreate and onDestroy it
 * listens for User events on the default EventBus and rebinds when the same user's background URLs
 * change. A finished upload ends in onBackImageUploaded.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.response.UploadBackImageResponse;
import com.kuaishou.athena.utils.CdnUrlHelper;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileBackImagePresenter extends BasePresenter {
    User user;

    @BindView(R.id.profile_bg_background)
    View bgEdit;
    @BindView(R.id.profile_card_bg)
    View cardView;
    @BindView(R.id.bg_edit_tip_layout)
    View editTip;
    @BindView(R.id.profile_bg)
    KwaiImageView imageView;

    @Override
    protected final void onBind() {
        // With no user nothing is bound, and bgEdit keeps whatever listener it already had; only
        // the card listener below is set.
        if (this.user != null) {
            if (this.user.backImages != null) {
                this.imageView.bindUrls(this.user.backImages);
            } else {
                this.imageView.bindUrl(null);
            }
            if (KwaiApp.currentUser.userId.equals(this.user.userId)) {
                this.editTip.setVisibility(View.VISIBLE);
                this.bgEdit.setOnClickListener(new EditBackgroundClickListener(this));
            } else {
                this.editTip.setVisibility(View.INVISIBLE);
                this.bgEdit.setOnClickListener(null);
            }
        }
        this.cardView.setOnClickListener(NoOpClickListener.NO_OP_LISTENER);
    }

    /**
     * Static so EditBackgroundClickListener can pass it as a method reference. It updates
     * KwaiApp.currentUser, not this presenter's user field.
     */
    static final void onBackImageUploaded(UploadBackImageResponse resp) {
        KwaiApp.currentUser.updateBackgroundImages(resp.backgroundImages);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User user) {
        // Only same-userId events count. The image is rebound only when the background URL lists
        // differ, and the stored user is replaced either way.
        if (user != null && this.user != null && user.userId.equals(this.user.userId)) {
            if (!CdnUrlHelper.isSameCdnUrls(user.backImages, this.user.backImages)) {
                if (user.backImages != null) {
                    this.imageView.bindUrls(user.backImages);
                } else {
                    this.imageView.bindUrl(null);
                }
            }
            this.user = user;
        }
    }
}
