/*
 * Butter Knife binding for BaseSettingsActivity. The constructor finds the entry container and the
 * title bar in the source view and assigns them to the target's fields; unbind clears them again.
 * If a required view is missing, the lookup throws. A second unbind throws IllegalStateException,
 * because the first call cleared target.
 */
package com.kuaishou.athena.business.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class BaseSettingsActivity_ViewBinding implements Unbinder {
    private BaseSettingsActivity target;

    public BaseSettingsActivity_ViewBinding(BaseSettingsActivity target, View source) {
        this.target = target;

        target.entryContainer = Utils.findRequiredViewAsType(source, R.id.entry_container, "field 'entryContainer'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        BaseSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.entryContainer = null;
        target.titleBar = null;
    }
}
