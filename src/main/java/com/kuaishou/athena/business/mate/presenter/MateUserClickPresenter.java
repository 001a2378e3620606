package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.MateInfo;

/**
 * A tap on a mate's cell opens the chat with that mate.
 */
public class MateUserClickPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  BaseFragment fragment;
  MateInfo mateInfo;

  @Override
  protected final void onBind() {
    super.onBind();
    rootView.setOnClickListener(new MateUserChatClickListener(this));
  }
}
