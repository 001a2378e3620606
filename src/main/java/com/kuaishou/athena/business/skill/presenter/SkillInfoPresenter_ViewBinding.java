/*
 * Assigns SkillInfoPresenter's four view fields from the given layout, looking each one up by id
 * with a type check. On unbind it nulls those fields and its own presenter reference.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class SkillInfoPresenter_ViewBinding implements Unbinder {
    private SkillInfoPresenter target;

    public SkillInfoPresenter_ViewBinding(SkillInfoPresenter skillInfoPresenter, View view) {
        this.target = skillInfoPresenter;
        // Each lookup throws an error naming the field if the id is missing or the view is not of
        // the stated class. Any TextView subclass passes the check, which is what lets the
        // presenter's ReadMoreTextView branch apply to the description.
        skillInfoPresenter.skillTitle = Utils.findRequiredViewAsType(view, R.id.skill_title, "field 'skillTitle'", TextView.class);
        skillInfoPresenter.skillDesc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'skillDesc'", TextView.class);
        skillInfoPresenter.background = Utils.findRequiredViewAsType(view, R.id.background_iv, "field 'background'", KwaiImageView.class);
        skillInfoPresenter.studyText = Utils.findRequiredViewAsType(view, R.id.study, "field 'studyText'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillInfoPresenter skillInfoPresenter = this.target;
        if (skillInfoPresenter == null) {
            // Unbinding twice reaches this throw, since the first call nulled the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        skillInfoPresenter.skillTitle = null;
        skillInfoPresenter.skillDesc = null;
        skillInfoPresenter.background = null;
        skillInfoPresenter.studyText = null;
    }
}
