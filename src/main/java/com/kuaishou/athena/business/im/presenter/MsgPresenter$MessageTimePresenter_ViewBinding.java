/*
 * Assigns the message_time TextView found in source to MessageTimePresenter.timeView, and clears
 * that field again on unbind.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MsgPresenter$MessageTimePresenter_ViewBinding implements Unbinder {
    private MsgPresenter.MessageTimePresenter target;

    public MsgPresenter$MessageTimePresenter_ViewBinding(MsgPresenter.MessageTimePresenter target, View source) {
        this.target = target;

        target.timeView = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'timeView'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgPresenter.MessageTimePresenter target = this.target;
        // Calling unbind after the bindings were cleared throws instead of silently doing nothing,
        // because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeView = null;
    }
}
