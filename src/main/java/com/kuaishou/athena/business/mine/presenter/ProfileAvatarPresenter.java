/*
 * Shows the profile user's avatar and makes it open the preview screen. The injector fills user
 * before onBind. onBind binds the avatar URLs, or null when there are none, and attaches
 * AvatarClickListener only if a user exists. Between onCreate and onDestroy the presenter listens
 * on the default EventBus for User events and rebinds the avatar when the same user's avatar URLs
 * change.
 */
package com.kuaishou.athena.business.mine.presenter;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.utils.CdnUrlHelper;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileAvatarPresenter extends BasePresenter {
    /**
     * Set by ProfileAvatarPresenterInjector and replaced by onMessageEvent. When it is null, the
     * avatar is cleared and left without a click listener.
     */
    User user;

    @BindView(R.id.avatar)
    KwaiImageView avatar;

    @Override
    protected final void onBind() {
        if (this.avatar != null) {
            if (this.user == null || this.user.avatars == null) {
                this.avatar.bindUrl(null);
            } else {
                this.avatar.bindUrls(this.user.avatars);
            }
            if (this.user == null) {
                this.avatar.setOnClickListener(null);
            } else {
                this.avatar.setOnClickListener(new AvatarClickListener(this));
            }
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // EventBus throws if an object registers twice, hence the check.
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
        // Only events with the same userId are taken. The image is rebound only when the URL lists
        // differ, but the stored user is replaced in either case, so later clicks use the newest
        // data.
        if (user != null && this.user != null && user.userId.equals(this.user.userId)) {
            if (this.avatar != null && !CdnUrlHelper.isSameCdnUrls(user.avatars, this.user.avatars)) {
                if (user.avatars != null) {
                    this.avatar.bindUrls(user.avatars);
                } else {
                    this.avatar.bindUrl(null);
                }
            }
            this.user = user;
        }
    }
}
