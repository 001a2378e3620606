/*
 * Runs for each throttled click on the teacher heading row subscribed by TeacherSectionBinder. It
 * reads the activity and skill id from the fragment at click time, so it uses the id set in
 * onCreateView.
 */
package com.kuaishou.athena.business.skill;

import android.content.Intent;

import timber.log.Timber;

import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

/**
 * Opens RecommendTeacherActivity for this fragment's skill, then logs the click through both
 * KanasLog and Timber.
 */
final class TeacherSectionClickConsumer implements Consumer<Object> {
    private final SkillTeacherListFragment fragment;

    @Override
    public final void accept(Object obj) {
        SkillTeacherListFragment skillTeacherListFragment = this.fragment;
        Intent intent = new Intent(skillTeacherListFragment.getActivity(), RecommendTeacherActivity.class);
        intent.putExtra("extra_skill_id", skillTeacherListFragment.skillId);
        IntentLauncher.startActivitySafely(skillTeacherListFragment.getActivity(), intent);
        // The click is logged after the launch call whatever its outcome, since no result is
        // checked.
        KanasLog.logEvent("CLICK_TEACHER_LIST", null);
        // Timber.tag applies only to the next log call on this thread, so it must stay directly
        // before Timber.d.
        Timber.tag("LOG_SDK_TAG");
        Timber.d("CLICK_TEACHER_LIST", new Object[0]);
    }

    TeacherSectionClickConsumer(SkillTeacherListFragment skillTeacherListFragment) {
        this.fragment = skillTeacherListFragment;
    }
}
