/*
 * Forwards every click on its view to the footer presenter's openSkillInfo, whichever view was
 * clicked.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

final class SkillLearningFooterClickListener implements View.OnClickListener {
    private final SkillLearningFooterPresenter presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.openSkillInfo();
    }

    SkillLearningFooterClickListener(SkillLearningFooterPresenter skillLearningFooterPresenter) {
        this.presenter = skillLearningFooterPresenter;
    }
}
