/*
 * Reports a long press on a text message to the presenter's listener. It passes the message
 * captured when the listener was built, not one read from the presenter at press time.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import com.kwai.imsdk.message.BaseMessage;

final class TextMsgLongClickListener implements View.OnLongClickListener {
    private final BaseMessage message;
    private final TextMsgPresenter presenter;

    TextMsgLongClickListener(TextMsgPresenter presenter, BaseMessage baseMessage) {
        this.presenter = presenter;
        this.message = baseMessage;
    }

    @Override
    public final boolean onLongClick(View view) {
        TextMsgPresenter presenter = this.presenter;
        BaseMessage message = this.message;
        if (presenter.listener != null) {
            presenter.listener.onItemSelected(message);
            return true;
        }
        // Without a listener the press is not consumed, so the view's default long-press handling
        // can still run.
        return false;
    }
}
