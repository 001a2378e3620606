/*
 * Connects SendStatuePresenter to its row. The constructor looks up the failure ImageView and the
 * CustomProgressView shown while sending, and unbind nulls both fields.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.CustomProgressView;
import com.galvivo.uget.R;

public class MsgPresenter$SendStatuePresenter_ViewBinding implements Unbinder {
    private MsgPresenter.SendStatuePresenter target;

    public MsgPresenter$SendStatuePresenter_ViewBinding(MsgPresenter.SendStatuePresenter target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id makes construction throw rather
        // than leave a null field.
        target.sendFailView = Utils.findRequiredViewAsType(source, R.id.send_fail_img, "field 'sendFailView'", ImageView.class);
        target.sendingView = Utils.findRequiredViewAsType(source, R.id.sending, "field 'sendingView'", CustomProgressView.class);
    }

    @Override
    public void unbind() {
        MsgPresenter.SendStatuePresenter target = this.target;
        // Prevents unbinding twice: once target is null, the call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendFailView = null;
        target.sendingView = null;
    }
}
