/*
 * Handles the negative button. With a negativeAction, its confirm() Observable runs through
 * withProgress and its Boolean result goes to confirmNegative; errors end in an empty consumer
 * after the spinner has been hidden. Without an action, negativeListener gets BUTTON_NEGATIVE and
 * the dialog is dismissed at once.
 */
package com.kuaishou.athena.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import io.reactivex.internal.functions.Functions;

final class NegativeClickListener implements View.OnClickListener {
  private final DialogBinder binder;
  private final AlertParams params;
  private final DialogInterface dialog;

  NegativeClickListener(DialogBinder binder, AlertParams params, DialogInterface dialog) {
    this.binder = binder;
    this.params = params;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View arg) {
    final DialogBinder binder = this.binder;
    final AlertParams params = this.params;
    final DialogInterface dialog = this.dialog;
    if (params.negativeAction != null) {
      params.negativeAction.confirm()
          .compose(upstream -> binder.withProgress(upstream))
          .subscribe((value) -> DialogBinder.confirmNegative(params, dialog, (Boolean) value), Functions.emptyConsumer());
    } else {
      if (params.negativeListener != null) {
        params.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }
}
