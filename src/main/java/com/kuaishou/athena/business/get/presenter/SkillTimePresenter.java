/*
 * Shows on each bind whether and when the user learned the skill, from the injected SkillInfo.
 */
package com.kuaishou.athena.business.get.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class SkillTimePresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    @BindView(R.id.skill_time)
    TextView mSkillTime;

    SkillInfo skillInfo;

    @Override
    protected final void onBind() {
        if (skillInfo != null) {
            // An empty userPickedTime shows 未学习; otherwise the time is appended to 已学习, so a value
            // T reads 已学习T.
            if (StringUtils.isEmpty(skillInfo.userPickedTime)) {
                mSkillTime.setText("未学习");
            } else {
                mSkillTime.setText("已学习" + skillInfo.userPickedTime);
            }
        }
    }
}
