/*
 * Shows one skill's learning statistics: the total learning time split into hours and minutes,
 * plus the learnDays, learnTutorialCnt and finishTutorialCnt counts. The SkillInfo is either set
 * before bind or taken from a matching SkillHolder event on EventBus, and both paths render
 * through updateViews.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.wrapper.SkillWrappers;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillLearningHeaderPresenter extends BasePresenter {
    @BindView(R.id.course)
    TextView course;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.finish)
    TextView finished;
    @BindView(R.id.hour)
    TextView hour;
    @BindView(R.id.hour_txt)
    View hourTxt;
    @BindView(R.id.minute)
    TextView minute;
    SkillInfo skillInfo;
    String skillId;

    @Override
    protected final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onBind() {
        // Without a preset skillInfo, the views keep their layout defaults until a matching event
        // arrives.
        if (this.skillInfo != null) {
            updateViews();
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SkillWrappers.SkillHolder skillHolder) {
        // Holders for other skills are ignored; a match replaces skillInfo and redraws the views
        // at once on the main thread.
        if (LocaleUtils.isEqual(skillHolder.skillInfo.id, this.skillId)) {
            this.skillInfo = skillHolder.skillInfo;
            updateViews();
        }
    }

    private void updateViews() {
        if (this.skillInfo != null) {
            // Learning time is in minutes; the hour part is hidden when zero.
            int i = this.skillInfo.userPickedTimeInt / 60;
            if (i > 0) {
                this.hour.setText(String.valueOf(i));
                this.hour.setVisibility(View.VISIBLE);
                this.hourTxt.setVisibility(View.VISIBLE);
            } else {
                this.hour.setVisibility(View.GONE);
                this.hourTxt.setVisibility(View.GONE);
            }
            // Example: 135 minutes shows 2 in the hour field and 15 here, while 45 minutes hides
            // both hour views and shows 45 here.
            this.minute.setText(String.valueOf(this.skillInfo.userPickedTimeInt % 60));
            // The counts are shown as plain numbers through String.valueOf, with no further
            // formatting.
            this.day.setText(String.valueOf(this.skillInfo.learnDays));
            this.course.setText(String.valueOf(this.skillInfo.learnTutorialCnt));
            this.finished.setText(String.valueOf(this.skillInfo.finishTutorialCnt));
        }
    }
}
