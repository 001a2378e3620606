/*
 * Routes a click on the dialog's close view to DialogBinder.handleCancel, which cancels only when
 * the params allow cancelling.
 */
package com.kuaishou.athena.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private final AlertParams params;
  private final DialogInterface dialog;

  CancelClickListener(AlertParams params, DialogInterface dialog) {
    this.params = params;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View arg0) {
    DialogBinder.handleCancel(params, dialog);
  }
}
