/*
 * Error hook in withProgress that hides the spinner and re-enables the buttons when a confirmation
 * fails.
 */
package com.kuaishou.athena.widget.dialog;

final class ErrorResetConsumer implements io.reactivex.functions.Consumer {
  private final DialogBinder binder;

  ErrorResetConsumer(DialogBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void accept(Object arg) {
    binder.hideProgress();
  }
}
