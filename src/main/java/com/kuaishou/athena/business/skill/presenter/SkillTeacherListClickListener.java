/*
 * On click, opens RecommendTeacherActivity with the presenter's skill id passed as extra_skill_id,
 * then logs a CLICK_TEACHER_LIST event with no parameters.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Intent;
import android.view.View;

import com.kuaishou.athena.business.skill.RecommendTeacherActivity;
import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;

import timber.log.Timber;

final class SkillTeacherListClickListener implements View.OnClickListener {
    private final SkillTeacherEntryPresenter presenter;

    @Override
    public final void onClick(View view) {
        SkillTeacherEntryPresenter skillTeacherEntryPresenter = presenter;
        Intent intent = new Intent(view.getContext(), RecommendTeacherActivity.class);
        // skillId is read when the click happens, not when the listener was built; the entry
        // presenter attaches this listener only while that id is non-empty.
        intent.putExtra("extra_skill_id", skillTeacherEntryPresenter.skillId);
        IntentLauncher.startActivitySafely(view.getContext(), intent);
        KanasLog.logEvent("CLICK_TEACHER_LIST", null);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("CLICK_TEACHER_LIST", new Object[0]);
    }

    SkillTeacherListClickListener(SkillTeacherEntryPresenter skillTeacherEntryPresenter) {
        this.presenter = skillTeacherEntryPresenter;
    }
}
