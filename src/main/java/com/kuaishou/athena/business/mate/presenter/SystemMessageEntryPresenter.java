/*
 * Turns clicks on the row into a throttled stream: the first click in each one-second window
 * passes, is logged by GaiClickLogger, then reaches SystemMessageClickConsumer; later clicks
 * inside the window are dropped.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.jakewharton.rxbinding2.view.RxView;
import com.kuaishou.athena.utils.DisposableUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public final class SystemMessageEntryPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
  Disposable clickDisposable;

  @Override
  protected final void onBind() {
    super.onBind();
    // Disposing before resubscribing keeps a rebind from stacking click subscriptions; errors go
    // to an empty consumer and are ignored.
    DisposableUtils.disposeQuietly(clickDisposable);
    clickDisposable = RxView.clicks(rootView)
      .throttleFirst(1, TimeUnit.SECONDS)
      .doOnNext(GaiClickLogger.INSTANCE)
      .subscribe(new SystemMessageClickConsumer(this), Functions.emptyConsumer());
  }

  @Override
  protected final void onDestroy() {
    super.onDestroy();
    DisposableUtils.disposeQuietly(clickDisposable);
  }
}
