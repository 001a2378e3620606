/*
 * Looks up the item container and the cover image view for SkillCoverPresenter, failing if either
 * id is missing or if the cover is not a KwaiImageView. unbind nulls both fields and throws if it
 * is called twice.
 */
package com.kuaishou.athena.business.get.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class SkillCoverPresenter_ViewBinding implements Unbinder {
    private SkillCoverPresenter target;

    public SkillCoverPresenter_ViewBinding(SkillCoverPresenter target, View source) {
        this.target = target;

        target.mItemView = Utils.findRequiredView(source, R.id.container, "field 'mItemView'");
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mCoverView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        SkillCoverPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mItemView = null;
        target.mCoverView = null;
    }
}
