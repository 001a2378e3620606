/*
 * Binds the no-more-tips row of the teacher list. The row is hidden (8 is View.GONE) only when
 * both the teacher adapter and the tutorial section are empty, and shown (0 is View.VISIBLE)
 * otherwise.
 */
package com.kuaishou.athena.business.skill;

import android.view.View;

import com.velbeno.utility.Callback;

final class NoMoreTipsBinder implements Callback {
    private final SkillTeacherListFragment fragment;

    @Override
    public final void call(Object obj) {
        SkillTeacherListFragment skillTeacherListFragment = this.fragment;
        ((View) obj).setVisibility((skillTeacherListFragment.teacherAdapter.getItemCount() == 0 && skillTeacherListFragment.teacherSection.getItemCount() == 0) ? 8 : 0);
    }

    NoMoreTipsBinder(SkillTeacherListFragment skillTeacherListFragment) {
        this.fragment = skillTeacherListFragment;
    }
}
