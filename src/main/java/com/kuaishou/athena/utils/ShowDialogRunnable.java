/*
 * Runnable that builds a fresh dialog from its factory and shows it each time it runs, on the
 * calling thread.
 */
package com.kuaishou.athena.utils;

import com.kuaishou.athena.widget.dialog.CustomDialog;

final class ShowDialogRunnable implements Runnable {

  private final CustomDialog.DialogFactory dialogHolder;

  @Override
  public void run() {
    ((CustomDialog) dialogHolder.create()).show();
  }

  ShowDialogRunnable(CustomDialog.DialogFactory dialogHolder) {
    this.dialogHolder = dialogHolder;
  }
}
