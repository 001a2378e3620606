/*
 * Binds R.id.skill_name as the presenter's TextView, failing if it is missing or of another type,
 * and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillNamePresenter_ViewBinding implements Unbinder {
    private SkillNamePresenter target;

    public SkillNamePresenter_ViewBinding(SkillNamePresenter target, View source) {
        this.target = target;

        target.mSkillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'mSkillName'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillNamePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSkillName = null;
    }
}
