/*
 * Binds ProfilePresenter's name, description and gender views as required views of the expected
 * types and clears them on unbind. A missing id or a view of another type fails at bind time. The
 * presenter still checks each field for null before use.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.ReadMoreTextView;
import com.galvivo.uget.R;

public class ProfilePresenter_ViewBinding implements Unbinder {
    private ProfilePresenter target;

    public ProfilePresenter_ViewBinding(ProfilePresenter target, View source) {
        this.target = target;
        target.name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'name'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", ReadMoreTextView.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfilePresenter target = this.target;
        // target is set to null before the fields are cleared, so a second call stops at this
        // check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.name = null;
        target.description = null;
        target.gender = null;
    }
}
