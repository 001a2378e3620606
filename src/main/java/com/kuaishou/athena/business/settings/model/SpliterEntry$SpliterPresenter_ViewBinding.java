/*
 * Butter Knife binding for the divider presenter. The constructor requires a title text view in
 * the inflated layout and stores it on the presenter. unbind sets it back to null and throws if
 * the bindings were already cleared.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SpliterEntry$SpliterPresenter_ViewBinding implements Unbinder {
    private SpliterEntry.SpliterPresenter target;

    public SpliterEntry$SpliterPresenter_ViewBinding(SpliterEntry.SpliterPresenter target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        SpliterEntry.SpliterPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
