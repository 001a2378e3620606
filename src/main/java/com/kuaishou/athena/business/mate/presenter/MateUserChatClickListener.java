/*
 * When the view is tapped, opens the chat screen for the presenter's mate and then logs
 * CLICK_CHATTING with the current user's id and the mate's cpId.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.ui.MessageActivity;
import com.kwai.kanas.core.log.KanasLog;

final class MateUserChatClickListener implements View.OnClickListener {
  private final MateUserClickPresenter presenter;

  MateUserChatClickListener(MateUserClickPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    MateUserClickPresenter clickPresenter = this.presenter;
    // mateInfo is used twice without a check, so it must be injected before any tap.
    MessageActivity.startWithMate(clickPresenter.getActivity(), clickPresenter.mateInfo);
    Bundle params = new Bundle();
    params.putString("user_id", KwaiApp.currentUser.getId());
    params.putString("cp_id", clickPresenter.mateInfo.cpId);
    KanasLog.logEvent("CLICK_CHATTING", params);
  }
}
