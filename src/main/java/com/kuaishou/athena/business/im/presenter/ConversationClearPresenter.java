/*
 * Attaches the long-press clear-history flow to the root view, using the conversation and mateInfo
 * fields filled by ConversationClearPresenterBinder.
 */
package com.kuaishou.athena.business.im.presenter;

import com.kuaishou.athena.model.MateInfo;
import com.kwai.imsdk.MessageHolder;
import com.smile.gifmaker.mvps.presenter.Presenter;

public class ConversationClearPresenter extends Presenter {
    MateInfo mateInfo;

    MessageHolder conversation;

    @Override
    protected final void onBind() {
        super.onBind();
        // Without mateInfo the view gets no long-press handler, so clearing is unavailable.
        if (mateInfo != null) {
            rootView.setOnLongClickListener(new ClearHistoryLongClickListener(this));
        }
    }
}
