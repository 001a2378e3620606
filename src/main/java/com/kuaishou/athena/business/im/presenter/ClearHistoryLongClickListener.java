/*
 * On a long press of the conversation view, shows a bottom sheet with one clear-history item and
 * passes the choice to ClearHistoryDialogListener.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;

import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;

final class ClearHistoryLongClickListener implements View.OnLongClickListener {
    private final ConversationClearPresenter presenter;

    @Override
    public final boolean onLongClick(View v) {
        ConversationClearPresenter presenter = this.presenter;
        ((BottomSheetCreator) ((BottomSheetCreator) ActivityHelperFactory.create(presenter.getActivity())
            .addItem("清空聊天记录")).setItemListener(new ClearHistoryDialogListener(presenter))).show();
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

    ClearHistoryLongClickListener(ConversationClearPresenter presenter) {
        this.presenter = presenter;
    }
}
