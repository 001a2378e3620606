/*
 * Runs the confirmed clear-history action. It asks the IM manager to clear the presenter's
 * conversation, then reloads that conversation's message list. Only after both steps succeed does
 * it post a TextWrapper carrying the conversation id on the default EventBus. Either failure shows
 * a toast instead.
 */
package com.kuaishou.athena.business.im.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.model.wrapper.StringWrappers.TextWrapper;
import com.kuaishou.athena.utils.ToastUtil;
import com.kwai.imsdk.ActionCallback;
import com.kwai.imsdk.ImManager;

import org.greenrobot.eventbus.EventBus;

final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    private final ConversationClearPresenter presenter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final ConversationClearPresenter presenter = this.presenter;
        // With no conversation bound, nothing is cleared and no toast appears.
        if (presenter.conversation != null) {
            ImManager.getInstance().clearSession(presenter.conversation, new ActionCallback() {
                @Override
                public final void onError(int errCode, String errMsg) {
                    // A failed clear stops here: the message list is not reloaded and nothing is
                    // posted.
                    ToastUtil.showToast("删除失败");
                }

                @Override
                public final void onSuccess() {
                    // The reload runs only inside the clear callback, so the event is posted after
                    // the session has been emptied.
                    ImManager.getInstance().getMessageList(presenter.conversation, new ActionCallback() {
                        @Override
                        public final void onError(int errCode, String errMsg) {
                            new StringBuilder("onError ").append(errCode).append(", ").append(errMsg);
                            ToastUtil.showToast("删除失败");
                        }

                        @Override
                        public final void onSuccess() {
                            EventBus.getDefault().post(new TextWrapper(presenter.conversation.getConversationId()));
                        }
                    });
                }
            });
        }
    }

    ClearHistoryConfirmListener(ConversationClearPresenter presenter) {
        this.presenter = presenter;
    }
}
