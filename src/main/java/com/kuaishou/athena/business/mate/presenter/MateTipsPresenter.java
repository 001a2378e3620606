package com.kuaishou.athena.business.mate.presenter;

import android.view.View;
import android.widget.TextView;

import com.kwai.imsdk.MessageHolder;
import com.galvivo.uget.R;

/**
 * Shows the unread count of the mate's conversation on its cell, hidden when there is none.
 */
public class MateTipsPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  MessageHolder unreadCounter;

  @Override
  protected final void onBind() {
    super.onBind();
    TextView tips = (TextView) rootView.findViewById(R.id.tips);
    int unread = unreadCounter == null || unreadCounter.conversation == null ? 0
        : unreadCounter.conversation.getUnreadCount();
    tips.setText(unread > 99 ? "99+" : String.valueOf(unread));
    tips.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
  }
}
