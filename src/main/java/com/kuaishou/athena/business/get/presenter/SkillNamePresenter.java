/*
 * Shows the skill name in the name text view on each bind, leaving the view unchanged when no
 * SkillInfo was injected.
 */
package com.kuaishou.athena.business.get.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.galvivo.uget.R;

public class SkillNamePresenter extends com.smile.gifmaker.mvps.presenter.BasePresenter {
    @BindView(R.id.skill_name)
    TextView mSkillName;

    SkillInfo skillInfo;

    @Override
    protected final void onBind() {
        if (skillInfo != null) {
            mSkillName.setText(skillInfo.name);
        }
    }
}
