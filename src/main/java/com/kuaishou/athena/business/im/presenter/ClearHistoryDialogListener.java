/*
 * Handles the choice made in the long-press bottom sheet. For the clear item, it either shows a
 * toast or opens a confirm dialog.
 */
package com.kuaishou.athena.business.im.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.DialogBuilders;
import com.kuaishou.athena.utils.ToastUtil;

final class ClearHistoryDialogListener implements DialogInterface.OnClickListener {
    private final ConversationClearPresenter presenter;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConversationClearPresenter presenter = this.presenter;
        // Only the first sheet item ("clear chat history") is handled
        if (which == 0) {
            // With a conversation, a confirm dialog is built on the presenter's activity cast to
            // BaseActivity, so that activity must be one. The dialog's OK button runs
            // ClearHistoryConfirmListener. A null conversation only gets a toast that there is no
            // chat history.
            if (presenter.conversation == null) {
                ToastUtil.showToast("没有聊天记录");
            } else {
                ((DialogBuilders.ConfirmDialogBuilder) ((DialogBuilders.ConfirmDialogBuilder)
                    DialogBuilders.createConfirmDialog((BaseActivity) presenter.getActivity())
                        .setMessage("确认清空聊天记录?")).setPositiveText((CharSequence) "清空")
                    .setOkListener(new ClearHistoryConfirmListener(presenter)))
                    .show();
            }
        }
    }

    ClearHistoryDialogListener(ConversationClearPresenter presenter) {
        this.presenter = presenter;
    }
}
