/*
 * Binds ProfileCompletionFragment's seven views from the inflated layout in its constructor, and
 * unbind() sets every one of them back to null. Only fields are bound here; click handling is set
 * up in the fragment itself.
 */
package com.kuaishou.athena.account.login.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ProfileCompletionFragment_ViewBinding implements Unbinder {
    private ProfileCompletionFragment target;

    public ProfileCompletionFragment_ViewBinding(ProfileCompletionFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if its id is missing or if the view's type does not match the
        // field.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", KwaiImageView.class);
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", TextView.class);
        target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio, "field 'genderGroup'", RadioGroup.class);
        target.birthInput = Utils.findRequiredViewAsType(source, R.id.birth_input, "field 'birthInput'", TextView.class);
        target.schoolInput = Utils.findRequiredViewAsType(source, R.id.school_input, "field 'schoolInput'", TextView.class);
        target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", TextView.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfileCompletionFragment target = this.target;
        // A second unbind() throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.nameInput = null;
        target.genderGroup = null;
        target.birthInput = null;
        target.schoolInput = null;
        target.finish = null;
        target.cancel = null;
    }
}
