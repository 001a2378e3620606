/*
 * Looks up the presenter's three lock views in the source view by id and assigns them to its
 * fields, then nulls those fields on unbind. findRequiredView throws if an id is absent.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailLockPresenter_ViewBinding implements Unbinder {
    private DetailLockPresenter target;

    public DetailLockPresenter_ViewBinding(DetailLockPresenter target, View source) {
        this.target = target;

        target.mLockContainer = Utils.findRequiredView(source, R.id.detail_lock_container, "field 'mLockContainer'");
        target.mLockIcon = Utils.findRequiredView(source, R.id.detail_lock_icon, "field 'mLockIcon'");
        target.mLockBackIcon = Utils.findRequiredView(source, R.id.nav_lockback_btn, "field 'mLockBackIcon'");
    }

    @Override
    public void unbind() {
        DetailLockPresenter target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLockContainer = null;
        target.mLockIcon = null;
        target.mLockBackIcon = null;
    }
}
