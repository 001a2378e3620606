/*
 * Finds SkillInfoFragment's title bar, app bar and tab strip in a root view, failing on any
 * missing id, and clears those fields on unbind.
 */
package com.kuaishou.athena.business.skill;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class SkillInfoFragment_ViewBinding implements Unbinder {
    private SkillInfoFragment target;

    public SkillInfoFragment_ViewBinding(SkillInfoFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'toolbar'", TitleBar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        // The tab strip is bound as a plain View, because the fragment only reads its height.
        target.tabs = Utils.findRequiredView(source, R.id.snap_tabs, "field 'tabs'");
    }

    @Override
    public void unbind() {
        SkillInfoFragment target = this.target;
        // unbind may run only once; a second call throws because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbar = null;
        target.appBar = null;
        target.tabs = null;
    }
}
