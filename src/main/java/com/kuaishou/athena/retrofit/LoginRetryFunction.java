/*
 * retryWhen handler. Each error is mapped by a LoginRetryMapper that shares this instance's
 * loginRetried flag, so each instance refreshes at most once.
 */
package com.kuaishou.athena.retrofit;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class LoginRetryFunction implements Function {
  boolean loginRetried;

  @Override
  public Object apply(Object throwableObservable) {
    return ((Observable) throwableObservable).flatMap(new LoginRetryMapper(this));
  }
}
