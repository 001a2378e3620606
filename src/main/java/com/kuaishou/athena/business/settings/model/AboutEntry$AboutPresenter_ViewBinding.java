/*
 * Butter Knife view binding for the about presenter. The constructor finds the required version
 * and description text views in the inflated layout and stores them on the presenter. unbind sets
 * both fields back to null and throws if the bindings were already cleared.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class AboutEntry$AboutPresenter_ViewBinding implements Unbinder {
    private AboutEntry.AboutPresenter target;

    public AboutEntry$AboutPresenter_ViewBinding(AboutEntry.AboutPresenter target, View source) {
        this.target = target;

        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutEntry.AboutPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;
        target.desc = null;
    }
}
