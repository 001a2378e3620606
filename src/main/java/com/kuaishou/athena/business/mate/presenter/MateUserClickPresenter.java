package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.mate.MateGuidePreDrawListener;
import com.kuaishou.athena.model.MateInfo;

/**
 * A tap on a mate's cell opens the chat with that mate. The cell is also the anchor of the
 * one-time mate guide for the signed-in user, shown once it is laid out on the visible fragment.
 */
public class MateUserClickPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  BaseFragment fragment;
  MateInfo mateInfo;
  private MateGuidePreDrawListener guideListener;

  @Override
  protected final void onBind() {
    super.onBind();
    rootView.setOnClickListener(new MateUserChatClickListener(this));
    // One listener per cell: a rebind replaces the one it left, if that is still waiting.
    rootView.getViewTreeObserver().removeOnPreDrawListener(guideListener);
    guideListener = new MateGuidePreDrawListener(KwaiApp.currentUser.getId(), rootView, fragment);
    rootView.getViewTreeObserver().addOnPreDrawListener(guideListener);
  }
}
