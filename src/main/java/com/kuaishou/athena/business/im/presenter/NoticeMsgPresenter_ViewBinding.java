/*
 * Binds NoticeMsgPresenter's messageView from an inflated view and clears it again. The
 * constructor requires R.id.notice to be an EmojiTextView, so a missing or wrongly typed view
 * throws during construction.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.EmojiTextView;
import com.galvivo.uget.R;

public class NoticeMsgPresenter_ViewBinding implements Unbinder {
    private NoticeMsgPresenter target;

    public NoticeMsgPresenter_ViewBinding(NoticeMsgPresenter target, View source) {
        this.target = target;

        target.messageView = Utils.findRequiredViewAsType(source, R.id.notice, "field 'messageView'", EmojiTextView.class);
    }

    @Override
    public void unbind() {
        NoticeMsgPresenter target = this.target;
        // unbind may run only once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageView = null;
    }
}
