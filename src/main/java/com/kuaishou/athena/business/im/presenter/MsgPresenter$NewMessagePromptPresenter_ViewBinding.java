/*
 * Gives NewMessagePromptPresenter its prompt view from source and removes the reference on unbind.
 * A second unbind throws.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MsgPresenter$NewMessagePromptPresenter_ViewBinding implements Unbinder {
    private MsgPresenter.NewMessagePromptPresenter target;

    public MsgPresenter$NewMessagePromptPresenter_ViewBinding(MsgPresenter.NewMessagePromptPresenter target, View source) {
        this.target = target;

        // The prompt is taken as a plain View, since the presenter only toggles its visibility.
        target.promptView = Utils.findRequiredView(source, R.id.new_message_prompt, "field 'promptView'");
    }

    @Override
    public void unbind() {
        MsgPresenter.NewMessagePromptPresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promptView = null;
    }
}
