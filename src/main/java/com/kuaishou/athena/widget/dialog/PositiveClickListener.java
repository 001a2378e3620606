/*
 * Handles the positive button. With a positiveAction, its confirm() Observable is wrapped by
 * withProgress and a true result reaches confirmPositive, which calls positiveListener and
 * dismisses; errors go to an empty consumer once the spinner is gone. Without an action the
 * listener runs and the dialog is dismissed immediately.
 */
package com.kuaishou.athena.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import io.reactivex.internal.functions.Functions;

final class PositiveClickListener implements View.OnClickListener {
  private final DialogBinder binder;
  private final AlertParams params;
  private final DialogInterface dialog;

  PositiveClickListener(DialogBinder binder, AlertParams params, DialogInterface dialog) {
    this.binder = binder;
    this.params = params;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View arg) {
    final DialogBinder binder = this.binder;
    final AlertParams params = this.params;
    final DialogInterface dialog = this.dialog;
    if (params.positiveAction != null) {
      params.positiveAction.confirm()
          .compose(upstream -> binder.withProgress(upstream))
          .subscribe((value) -> DialogBinder.confirmPositive(params, dialog, (Boolean) value), Functions.emptyConsumer());
    } else {
      if (params.positiveListener != null) {
        params.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
      }
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }
}
