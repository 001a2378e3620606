/*
 * Binds the badge view of SkillBadgePresenter from a layout and clears it again. Construction
 * fails if R.id.skill_feed_badge is absent or is not a BadgeView. A second unbind throws, because
 * the first one nulls target.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.get.widget.badge.BadgeView;
import com.galvivo.uget.R;

public class SkillBadgePresenter_ViewBinding implements Unbinder {
    private SkillBadgePresenter target;

    public SkillBadgePresenter_ViewBinding(SkillBadgePresenter target, View source) {
        this.target = target;

        target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.skill_feed_badge, "field 'mBadgeView'", BadgeView.class);
    }

    @Override
    public void unbind() {
        SkillBadgePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBadgeView = null;
    }
}
