/*
 * Binds one mate cell in the share panel. On bind it takes a session id from KanasLog when none
 * was injected, then makes the whole root view open MateShareClickListener, which reads the other
 * fields.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.app.Dialog;

import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.MateInfo;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.utility.StringUtils;

public class MateShareClickPresenter extends Presenter {
  MateInfo mateInfo;
  Dialog dialog;
  FeedInfo feedInfo;
  /**
   * Stays -1 unless the provider supplies DETAIL_FROM.
   */
  int detailFrom = -1;
  String sessionId;

  @Override
  protected final void onBind() {
    super.onBind();
    if (StringUtils.isEmpty(this.sessionId)) {
      this.sessionId = KanasLog.getSessionId();
    }

    this.rootView.setOnClickListener(new MateShareClickListener(this));
  }
}
