/*
 * Helpers for replacing an RxJava subscription: disposeQuietly skips null or already disposed
 * inputs, and disposeAndApply disposes the old subscription before calling f for its replacement.
 */
package com.kuaishou.athena.utils;

import com.google.common.base.Function;

import io.reactivex.disposables.Disposable;

public final class DisposableUtils {
  public static final Disposable disposeAndApply(
      Disposable nullable, Function<Void, Disposable> f) {
    Disposable disposable = nullable;
    DisposableUtils.disposeQuietly(disposable);
    return f.apply(null);
  }

  public static final void disposeQuietly(Disposable nullable) {
    Disposable disposable = nullable;
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }
}
