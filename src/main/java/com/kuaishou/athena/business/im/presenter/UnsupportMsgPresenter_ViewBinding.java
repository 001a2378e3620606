/*
 * Binds UnsupportMsgPresenter's messageView to R.id.message on construction and clears it on
 * unbind.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.EmojiTextView;
import com.galvivo.uget.R;

public class UnsupportMsgPresenter_ViewBinding implements Unbinder {

	private UnsupportMsgPresenter target;

	public UnsupportMsgPresenter_ViewBinding(UnsupportMsgPresenter target, View source) {
		this.target = target;

		// Throws if R.id.message is missing or is not an EmojiTextView.
		target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", EmojiTextView.class);
	}

	@Override
	public void unbind() {
		UnsupportMsgPresenter target = this.target;
		// Unbinding twice throws, because the first call drops target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.messageView = null;
	}
}
