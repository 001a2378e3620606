/*
 * Renders the profile header's name, description and gender icon. Its constructor creates four
 * child presenters: avatar, edit button, follow button and background. onBind fills the views from
 * the injected user, using fixed fallback text when the name or description is empty. It also
 * registers on the default EventBus and takes any User event with the same id as its user, without
 * redrawing the views.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.ReadMoreTextView;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfilePresenter extends BasePresenter {
    User user;
    @BindView(R.id.description)
    ReadMoreTextView description;
    @BindView(R.id.gender)
    ImageView gender;
    @BindView(R.id.profile_name)
    TextView name;

    public ProfilePresenter() {
        // The child presenters are added at construction, so they belong to this presenter before
        // any binding happens.
        addPresenter(new ProfileAvatarPresenter());
        addPresenter(new ProfileEditButtonPresenter());
        addPresenter(new ProfileFollowButtonPresenter());
        addPresenter(new ProfileBackImagePresenter());
    }

    @Override
    protected final void onBind() {
        if (this.user != null) {
            String discrip;
            if (this.name != null) {
                // An empty name falls back to a fixed default display name.
                this.name.setText(StringUtils.isEmpty(this.user.name) ? "UGet用户" : this.user.name);
            }
            if (this.description != null) {
                // The trim settings are applied and resetTrimState is called before setText, so
                // each bind drops any earlier expanded state. The new text is then cut at two
                // lines, with labels for expanding and collapsing.
                this.description.setColorClickableText(-3750202);
                this.description.setTrimCollapsedText("更多");
                this.description.setTrimExpandedText("收起");
                this.description.setTrimLines(2);
                this.description.setTrimMode(0);
                this.description.resetTrimState();
                this.description.applyTrim();
                if (StringUtils.isEmpty(this.user.desc)) {
                    discrip = "忙着get新技能，没来得及自我介绍呢～";
                } else {
                    discrip = this.user.desc;
                }
                this.description.setText(discrip);
            }
            if (this.gender != null) {
                this.gender.setVisibility(View.VISIBLE);
                // select picks the male or female drawable for the user's gender. The third
                // choice, 0, sets no image.
                this.gender.setImageResource(this.user.gender.select(R.drawable.profile_btn_sex_male, R.drawable.profile_btn_sex_female, 0).intValue());
            }
        }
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
        if (user != null && this.user != null && user.userId.equals(this.user.userId)) {
            // Only the stored user changes; name, description and gender stay as drawn until the
            // next onBind.
            this.user = user;
        }
    }
}
