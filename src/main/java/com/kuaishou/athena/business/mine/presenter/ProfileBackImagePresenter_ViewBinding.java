/*
 * Looks up the four views ProfileBackImagePresenter needs and clears them on unbind. All four are
 * required lookups, so a layout missing any of these ids fails at bind time instead of leaving a
 * null field. This is why the presenter's onBind uses them without null checks.
 */
package com.kuaishou.athena.business.mine.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ProfileBackImagePresenter_ViewBinding implements Unbinder {
    private ProfileBackImagePresenter target;

    public ProfileBackImagePresenter_ViewBinding(ProfileBackImagePresenter target, View source) {
        this.target = target;
        target.editTip = Utils.findRequiredView(source, R.id.bg_edit_tip_layout, "field 'editTip'");
        target.bgEdit = Utils.findRequiredView(source, R.id.profile_bg_background, "field 'bgEdit'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.profile_bg, "field 'imageView'", KwaiImageView.class);
        target.cardView = Utils.findRequiredView(source, R.id.profile_card_bg, "field 'cardView'");
    }

    @Override
    public void unbind() {
        ProfileBackImagePresenter target = this.target;
        // The first unbind sets target to null, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.editTip = null;
        target.bgEdit = null;
        target.imageView = null;
        target.cardView = null;
    }
}
