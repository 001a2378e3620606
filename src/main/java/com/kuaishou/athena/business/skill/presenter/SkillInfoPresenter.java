/*
 * Fills a skill header with a title, a trimmed description, cover images and a study line taken
 * from a SkillInfo. The views are drawn on bind and redrawn whenever a SkillInfo posted on
 * EventBus matches skillId, so the presenter registers on create and unregisters on destroy.
 * skillId is only read in this class. With no skillInfo, the texts are cleared and the study line
 * is hidden.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.widget.ReadMoreTextView;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillInfoPresenter extends BasePresenter {
    @BindView(R.id.background_iv)
    KwaiImageView background;
    SkillInfo skillInfo;
    String skillId;
    @BindView(R.id.desc)
    TextView skillDesc;
    @BindView(R.id.skill_title)
    TextView skillTitle;
    @BindView(R.id.study)
    TextView studyText;

    @Override
    protected final void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        updateViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillMessage(SkillInfo skillInfo) {
        // Events with a null SkillInfo, an empty local skillId or a different id are ignored, so
        // updates meant for other skills do not reach this view.
        if (skillInfo != null && !TextUtils.isEmpty(this.skillId) && this.skillId.equals(skillInfo.id)) {
            this.skillInfo = skillInfo;
            updateViews();
        }
    }

    private void updateViews() {
        TextView textView = this.skillTitle;
        String str = null;
        textView.setText(this.skillInfo == null ? null : this.skillInfo.name);
        TextView textView2 = this.skillDesc;
        if (this.skillInfo != null) {
            str = this.skillInfo.desc;
        }
        textView2.setText(str);
        // The trim settings are reapplied and the trim state reset on every update, so a
        // description expanded earlier collapses back to three lines when new text arrives.
        if (this.skillDesc instanceof ReadMoreTextView) {
            ReadMoreTextView readMoreTextView = (ReadMoreTextView) this.skillDesc;
            readMoreTextView.setColorClickableText(-3750202);
            readMoreTextView.setTrimCollapsedText("更多");
            readMoreTextView.setTrimExpandedText("收起");
            readMoreTextView.setTrimLines(3);
            readMoreTextView.setTrimMode(0);
            readMoreTextView.resetTrimState();
            readMoreTextView.applyTrim();
        }
        if (this.skillInfo == null || this.skillInfo.coverImgs == null || this.skillInfo.coverImgs.isEmpty()) {
            this.background.bindUrl((String) null);
        } else {
            this.background.bindUrls(this.skillInfo.coverImgs);
        }
        if (this.skillInfo == null) {
            this.studyText.setText(null);
            this.studyText.setVisibility(View.GONE);
        } else if (this.skillInfo.pick) {
            this.studyText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.skillInfo.userGuideText)) {
                this.studyText.setText("已学习" + this.skillInfo.userPickedTime);
            } else {
                this.studyText.setText(this.skillInfo.userGuideText);
            }
            this.studyText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_studytime, 0, 0, 0);
        } else if (!TextUtils.isEmpty(this.skillInfo.pickedUserCount)) {
            this.studyText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.skillInfo.userGuideText)) {
                this.studyText.setText(this.skillInfo.pickedUserCount + "人正在学");
            } else {
                this.studyText.setText(this.skillInfo.userGuideText);
            }
            this.studyText.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
