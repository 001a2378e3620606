/*
 * Consumer that keeps a Context, defaulting to the application instance. It is installed as the
 * global RxJava error handler.
 */
package com.kuaishou.athena.retrofit.handler;

import android.content.Context;

import com.kuaishou.athena.KwaiApp;

import io.reactivex.functions.Consumer;

public final class ContextConsumer implements Consumer {
  private final Context context;

  public ContextConsumer() {
    this(KwaiApp.getInstance());
  }

  public ContextConsumer(Context context) {
    this.context = context;
  }

  // Received errors are dropped
  @Override public void accept(Object o) {
  }
}
