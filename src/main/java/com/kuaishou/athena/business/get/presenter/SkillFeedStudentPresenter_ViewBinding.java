/*
 * Binds R.id.skill_student as the presenter's TextView, failing at construction if it is missing
 * or is not a TextView. unbind nulls the field and may run only once.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillFeedStudentPresenter_ViewBinding implements Unbinder {
    private SkillFeedStudentPresenter target;

    public SkillFeedStudentPresenter_ViewBinding(SkillFeedStudentPresenter target, View source) {
        this.target = target;

        target.mSkillStudent = Utils.findRequiredViewAsType(source, R.id.skill_student, "field 'mSkillStudent'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillFeedStudentPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSkillStudent = null;
    }
}
