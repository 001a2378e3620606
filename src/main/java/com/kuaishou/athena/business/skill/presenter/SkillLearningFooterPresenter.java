/*
 * Shows a footer for one skill with its cover images and a button labelled with the skill name.
 * Tapping the button opens SkillInfoActivity for that skill and logs a click. The SkillInfo is
 * either set before bind or taken from a SkillHolder event whose id matches skillId, and each
 * arrival redraws the views.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.business.skill.SkillInfoActivity;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.wrapper.SkillWrappers;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillLearningFooterPresenter extends BasePresenter {
    @BindView(R.id.button)
    TextView button;
    @BindView(R.id.background_iv)
    KwaiImageView imageView;
    String skillId;
    SkillInfo skillInfo;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // EventBus rejects a second registration of the same object, so this relies on onCreate
        // running once before each onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.skillInfo != null) {
            updateViews();
        }
        // The listener is set on every bind, even while skillInfo is null. In that case
        // openSkillInfo does nothing until an event supplies a SkillInfo.
        this.button.setOnClickListener(view -> openSkillInfo());
    }

    final void openSkillInfo() {
        if (this.skillInfo != null) {
            Intent intent = new Intent(getContext(), SkillInfoActivity.class);
            // The activity receives target tab 1 and the skill id as extras, and the same id goes
            // into the CLICK_MORE log bundle.
            intent.putExtra("extra_target_tab", 1);
            intent.putExtra("extra_skill_id", this.skillInfo.id);
            IntentLauncher.startActivitySafely(getContext(), intent);
            Bundle bundle = new Bundle();
            bundle.putString("skill_id", this.skillInfo.id);
            KanasLog.logClickEvent("CLICK_MORE", bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SkillWrappers.SkillHolder skillHolder) {
        // Holders for other skills are ignored; a match replaces skillInfo and redraws the views
        // on the main thread.
        if (LocaleUtils.isEqual(skillHolder.skillInfo.id, this.skillId)) {
            this.skillInfo = skillHolder.skillInfo;
            updateViews();
        }
    }

    private void updateViews() {
        if (this.skillInfo != null) {
            if (this.skillInfo.coverImgs == null || this.skillInfo.coverImgs.size() <= 0) {
                this.imageView.bindUrl((String) null);
            } else {
                this.imageView.bindUrls(this.skillInfo.coverImgs);
            }
            // The skill name fills the %s in a fixed label; String.format renders a null name as
            // the text null.
            this.button.setText(String.format("查看更多%s教程", new Object[]{this.skillInfo.name}));
        }
    }
}
