/*
 * Binds TextMsgPresenter's three view fields from the source view on construction and sets them to
 * null on unbind.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.business.im.widget.TopicLayoutWrapper;
import com.kuaishou.athena.widget.EmojiTextView;
import com.galvivo.uget.R;

public class TextMsgPresenter_ViewBinding implements Unbinder {

	private TextMsgPresenter target;

	public TextMsgPresenter_ViewBinding(TextMsgPresenter target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing or the view has another type, and
		// the quoted field name goes into that error message.
		target.mTopicLayoutWrapper = Utils.findRequiredViewAsType(source, R.id.message_topic_wrapper, "field 'mTopicLayoutWrapper'", TopicLayoutWrapper.class);
		target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", EmojiTextView.class);
		target.mChatIcon = Utils.findRequiredView(source, R.id.chat_iv, "field 'mChatIcon'");
	}

	@Override
	public void unbind() {
		TextMsgPresenter target = this.target;
		// A second unbind throws, since the first one clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopicLayoutWrapper = null;
		target.messageView = null;
		target.mChatIcon = null;
	}
}
