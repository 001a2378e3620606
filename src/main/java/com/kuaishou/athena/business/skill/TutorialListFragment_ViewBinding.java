/*
 * Butter Knife view binding for TutorialListFragment. The constructor finds the title bar and app
 * bar in the given view and assigns them to the fragment's toolbar and appBar fields, failing if
 * either view is missing or has the wrong type. unbind clears those fields and may run only once.
 */
package com.kuaishou.athena.business.skill;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class TutorialListFragment_ViewBinding implements Unbinder {
    private TutorialListFragment fragment;

    public TutorialListFragment_ViewBinding(TutorialListFragment tutorialListFragment, View view) {
        this.fragment = tutorialListFragment;
        tutorialListFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'toolbar'", TitleBar.class);
        tutorialListFragment.appBar = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        TutorialListFragment tutorialListFragment = this.fragment;
        if (tutorialListFragment == null) {
            // A second unbind, after fragment has been set to null, throws instead of doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        tutorialListFragment.toolbar = null;
        tutorialListFragment.appBar = null;
    }
}
