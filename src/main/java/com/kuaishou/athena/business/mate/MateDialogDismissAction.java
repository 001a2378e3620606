/*
 * Rx Action that, when run, dismisses the LoadingDialog2 it was built with.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.widget.LoadingDialog2;

final class MateDialogDismissAction implements io.reactivex.functions.Action {
  private final LoadingDialog2 dialog;

  @Override
  public final void run() {
    LoadingDialog2 dialog = this.dialog;
    // Any exception from dismiss is discarded here, so it never escapes run.
    try {
      dialog.dismiss();
    } catch (Exception e) {
    }
  }

  MateDialogDismissAction(LoadingDialog2 dialog) {
    this.dialog = dialog;
  }
}
