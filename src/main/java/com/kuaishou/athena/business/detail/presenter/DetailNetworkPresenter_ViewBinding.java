/*
 * Binds the network presenter's lock container and lock icon views by id from the given root.
 * unbind() nulls both fields once and throws on a repeat call.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNetworkPresenter_ViewBinding implements Unbinder {

    private DetailNetworkPresenter target;

    public DetailNetworkPresenter_ViewBinding(DetailNetworkPresenter target, View source) {
        this.target = target;

        target.mLockContainer = Utils.findRequiredView(source, R.id.detail_lock_container, "field 'mLockContainer'");
        target.mLockIcon = Utils.findRequiredView(source, R.id.detail_lock_icon, "field 'mLockIcon'");
    }

    @Override
    public void unbind() {
        DetailNetworkPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind() hits the exception above.
        this.target = null;

        target.mLockContainer = null;
        target.mLockIcon = null;
    }
}
