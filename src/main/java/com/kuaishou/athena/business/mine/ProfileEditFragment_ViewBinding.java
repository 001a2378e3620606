/*
 * ButterKnife binding for ProfileEditFragment: the constructor finds the required RecyclerView in
 * the fragment view and stores it on the fragment, and unbind clears it once.
 */
package com.kuaishou.athena.business.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ProfileEditFragment_ViewBinding implements Unbinder {
    private ProfileEditFragment target;

    public ProfileEditFragment_ViewBinding(ProfileEditFragment target, View source) {
        this.target = target;
        // Throws if the layout lacks recycler_view or it is not a RecyclerView, naming the field
        // in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProfileEditFragment target = this.target;
        if (target == null) {
            // Reached only on a second unbind, after target was cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
