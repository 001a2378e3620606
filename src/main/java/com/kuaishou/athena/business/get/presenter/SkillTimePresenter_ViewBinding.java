/*
 * Binds R.id.skill_time as the presenter's TextView, failing if it is missing or has the wrong
 * type. unbind nulls the field and throws when it is repeated.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillTimePresenter_ViewBinding implements Unbinder {
    private SkillTimePresenter target;

    public SkillTimePresenter_ViewBinding(SkillTimePresenter target, View source) {
        this.target = target;

        target.mSkillTime = Utils.findRequiredViewAsType(source, R.id.skill_time, "field 'mSkillTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SkillTimePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSkillTime = null;
    }
}
