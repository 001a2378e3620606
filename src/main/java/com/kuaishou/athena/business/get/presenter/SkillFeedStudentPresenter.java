/*
 * Writes the skill's pickedUserCount into the student text view on each bind; nothing changes when
 * no SkillInfo was injected.
 */
package com.kuaishou.athena.business.get.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.galvivo.uget.R;

public class SkillFeedStudentPresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    @BindView(R.id.skill_student)
    TextView mSkillStudent;

    SkillInfo skillInfo;

    @Override
    protected final void onBind() {
        if (skillInfo != null) {
            mSkillStudent.setText(skillInfo.pickedUserCount);
        }
    }
}
