/*
 * Makes its root view clickable only when the injected skill id is non-empty.
 */
package com.kuaishou.athena.business.skill.presenter;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.utility.StringUtils;

public class SkillTeacherEntryPresenter extends Presenter {
    String skillId;

    @Override
    protected final void onBind() {
        super.onBind();

        // An empty id clears any listener set by an earlier bind, so a reused view does not open
        // the list for a stale skill.
        if (StringUtils.isEmpty(skillId)) {
            rootView.setOnClickListener(null);
        } else {
            rootView.setOnClickListener(new SkillTeacherListClickListener(this));
        }
    }
}
