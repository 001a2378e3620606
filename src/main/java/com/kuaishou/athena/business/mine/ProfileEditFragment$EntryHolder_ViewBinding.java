/*
 * ButterKnife binding for ProfileEditFragment.EntryHolder: the constructor finds the label,
 * content and image views in the row view and stores them on the holder, and unbind clears those
 * fields again and drops the holder reference.
 */
package com.kuaishou.athena.business.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ProfileEditFragment$EntryHolder_ViewBinding implements Unbinder {
    private ProfileEditFragment.EntryHolder target;

    public ProfileEditFragment$EntryHolder_ViewBinding(ProfileEditFragment.EntryHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when an id is missing from the row layout or the view has
        // another type, and the quoted field name is used in that error message.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image_content, "field 'imageView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        ProfileEditFragment.EntryHolder target = this.target;
        // target is nulled by the first unbind, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.name = null;
        target.content = null;
        target.imageView = null;
    }
}
