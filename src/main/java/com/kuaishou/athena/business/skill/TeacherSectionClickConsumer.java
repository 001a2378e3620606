package com.kuaishou.athena.business.skill;

import android.content.Intent;

import logging.core.AppLogger;

import com.kuaishou.athena.utils.IntentLauncher;
import com.kwai.kanas.core.log.KanasLog;

import io.reactivex.functions.Consumer;

/**
 * Opens RecommendTeacherActivity for this fragment's skill, then logs the click through both
 * KanasLog and AppLogger.
 */
final class TeacherSectionClickConsumer implements Consumer<Object> {
    private final SkillTeacherListFragment fragment;

    @Override
    public final void accept(Object obj) {
        SkillTeacherListFragment skillTeacherListFragment = this.fragment;
        Intent intent = new Intent(skillTeacherListFragment.getActivity(), RecommendTeacherActivity.class);
        // This is the same key RecommendTeachersFragment reads from its intent.
        intent.putExtra("extra_skill_id", skillTeacherListFragment.skillId);
        IntentLauncher.startActivitySafely(skillTeacherListFragment.getActivity(), intent);
        KanasLog.logEvent("CLICK_TEACHER_LIST", null);
        AppLogger.tag("LOG_SDK_TAG");
        AppLogger.log("CLICK_TEACHER_LIST", new Object[0]);
    }

    TeacherSectionClickConsumer(SkillTeacherListFragment skillTeacherListFragment) {
        this.fragment = skillTeacherListFragment;
    }
}
