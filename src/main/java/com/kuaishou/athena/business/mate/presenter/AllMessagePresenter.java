/*
 * Binds the cell's label and turns its clicks into a throttled stream that runs a refresh step and
 * then a login step; the stream is dropped on destroy.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.os.Bundle;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

/**
 * The "all messages" cell at the end of the mate strip: after login it opens the conversation list.
 */
public class AllMessagePresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  Disposable clickDisposable;

  /**
   * Logs a CLICK_ALL_MESSAGE event with the current user's id, so a user must be signed in when it
   * runs.
   */
  static void reportAllClick() {
    Bundle bundle = new Bundle();
    bundle.putString("user_id", KwaiApp.currentUser.getId());
    KanasLog.logEvent("CLICK_ALL_MESSAGE", bundle);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    ((TextView) rootView.findViewById(R.id.name)).setText("全部消息");
    // Drops any earlier click stream first, so a rebind does not leave two subscriptions answering
    // one click.
    DisposableUtils.disposeQuietly(clickDisposable);
    // Only the first click in each second passes; errors reach the empty consumer, so they are
    // ignored and do not crash.
    clickDisposable = RxView.clicks(rootView)
      .throttleFirst(1, TimeUnit.SECONDS)
      .doOnNext(AllMessageRefreshConsumer.INSTANCE)
      .subscribe(new AllMessageLoginConsumer(this), Functions.emptyConsumer());
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    // Ends the click stream with the cell, so clicks after destroy run nothing.
    DisposableUtils.disposeQuietly(clickDisposable);
  }
}
