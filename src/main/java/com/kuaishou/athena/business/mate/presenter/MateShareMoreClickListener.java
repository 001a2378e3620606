/*
 * Handles the share panel's "more" slot. It dismisses the injected dialog, opens
 * MateShareMoreActivity for the presenter's feed, and logs CLICK_MORE with the current user id.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.mate.MateShareMoreActivity;
import com.kwai.kanas.core.log.KanasLog;

final class MateShareMoreClickListener implements View.OnClickListener {
  private final MateSharePresenter.ShareUserMorePresenter presenter;

  MateShareMoreClickListener(MateSharePresenter.ShareUserMorePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(View view) {
    MateSharePresenter.ShareUserMorePresenter morePresenter = this.presenter;
    // The dialog is dismissed without a null check, so the presenter must have received one.
    morePresenter.dialog.dismiss();
    MateShareMoreActivity.start(morePresenter.getActivity(), morePresenter.feedInfo);
    Bundle params = new Bundle();
    params.putString("user_id", KwaiApp.currentUser.getId());
    KanasLog.logEvent("CLICK_MORE", params);
  }
}
