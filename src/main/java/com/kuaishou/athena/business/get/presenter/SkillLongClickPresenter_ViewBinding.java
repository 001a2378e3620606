/*
 * Binds the R.id.container view to the presenter's mItemView, failing if it is absent, and nulls
 * the field on the single allowed unbind.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillLongClickPresenter_ViewBinding implements Unbinder {
    private SkillLongClickPresenter target;

    public SkillLongClickPresenter_ViewBinding(SkillLongClickPresenter target, View source) {
        this.target = target;

        target.mItemView = Utils.findRequiredView(source, R.id.container, "field 'mItemView'");
    }

    @Override
    public void unbind() {
        SkillLongClickPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemView = null;
    }
}
