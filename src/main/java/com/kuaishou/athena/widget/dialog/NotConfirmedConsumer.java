/*
 * Result hook in withProgress: a false confirmation hides the spinner and re-enables the buttons,
 * while true leaves them for the dismissal.
 */
package com.kuaishou.athena.widget.dialog;

final class NotConfirmedConsumer implements io.reactivex.functions.Consumer {
  private final DialogBinder binder;

  NotConfirmedConsumer(DialogBinder binder) {
    this.binder = binder;
  }

  @Override
  public final void accept(Object arg) {
    DialogBinder binder = this.binder;
    if (!(Boolean) arg) {
      binder.hideProgress();
    }
  }
}
