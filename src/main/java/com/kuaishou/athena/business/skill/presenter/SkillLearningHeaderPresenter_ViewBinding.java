/*
 * Assigns the six view fields of SkillLearningHeaderPresenter from the given layout and nulls them
 * on unbind. Five are looked up as TextView because the presenter sets their text, while the hour
 * label is taken as a plain View because the presenter only toggles its visibility.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillLearningHeaderPresenter_ViewBinding implements Unbinder {
    private SkillLearningHeaderPresenter target;

    public SkillLearningHeaderPresenter_ViewBinding(SkillLearningHeaderPresenter skillLearningHeaderPresenter, View view) {
        this.target = skillLearningHeaderPresenter;
        // Each lookup throws, with the field name in the message, when its id is absent from the
        // layout or the view is not a TextView.
        skillLearningHeaderPresenter.hour = Utils.findRequiredViewAsType(view, R.id.hour, "field 'hour'", TextView.class);
        // findRequiredView does not do the type check that findRequiredViewAsType does, so any
        // view class at hour_txt is accepted.
        skillLearningHeaderPresenter.hourTxt = Utils.findRequiredView(view, R.id.hour_txt, "field 'hourTxt'");
        skillLearningHeaderPresenter.minute = Utils.findRequiredViewAsType(view, R.id.minute, "field 'minute'", TextView.class);
        skillLearningHeaderPresenter.day = Utils.findRequiredViewAsType(view, R.id.day, "field 'day'", TextView.class);
        skillLearningHeaderPresenter.course = Utils.findRequiredViewAsType(view, R.id.course, "field 'course'", TextView.class);
        skillLearningHeaderPresenter.finished = Utils.findRequiredViewAsType(view, R.id.finish, "field 'finished'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillLearningHeaderPresenter skillLearningHeaderPresenter = this.target;
        if (skillLearningHeaderPresenter == null) {
            // A second unbind throws here because the first one already released the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        skillLearningHeaderPresenter.hour = null;
        skillLearningHeaderPresenter.hourTxt = null;
        skillLearningHeaderPresenter.minute = null;
        skillLearningHeaderPresenter.day = null;
        skillLearningHeaderPresenter.course = null;
        skillLearningHeaderPresenter.finished = null;
    }
}
