/*
 * Binds the teacher heading row of SkillTeacherListFragment. It hides the row (8 is View.GONE)
 * while the teacher list is empty, sets the section title, and subscribes to clicks throttled to
 * the first one per second, which open the recommended-teachers page. The subscription is stored
 * on the fragment so that onDestroyView can dispose it.
 */
package com.kuaishou.athena.business.skill;

import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

import java.util.concurrent.TimeUnit;

final class TeacherSectionBinder implements Callback {
    private final SkillTeacherListFragment fragment;

    @Override
    public final void call(Object obj) {
        SkillTeacherListFragment skillTeacherListFragment = this.fragment;
        View view = (View) obj;
        view.setVisibility(skillTeacherListFragment.teacherAdapter.getItemCount() == 0 ? 8 : 0);
        ((TextView) view.findViewById(R.id.section_name)).setText("老师推荐");
        // Disposes the subscription from an earlier bind first, so repeated binds keep a single
        // stored click subscription.
        if (skillTeacherListFragment.disposable != null) {
            skillTeacherListFragment.disposable.dispose();
            skillTeacherListFragment.disposable = null;
        }
        skillTeacherListFragment.disposable = RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new TeacherSectionClickConsumer(skillTeacherListFragment));
    }

    TeacherSectionBinder(SkillTeacherListFragment skillTeacherListFragment) {
        this.fragment = skillTeacherListFragment;
    }
}
