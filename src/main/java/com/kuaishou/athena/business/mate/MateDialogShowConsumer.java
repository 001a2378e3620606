/*
 * Rx Consumer that shows a LoadingDialog2 whenever it receives a value. The value itself is
 * ignored, and the dialog is shown only while the given BaseActivity is non-null and not
 * finishing.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.widget.LoadingDialog2;

import io.reactivex.functions.Consumer;

final class MateDialogShowConsumer implements Consumer {
  private final BaseActivity activity;
  private final LoadingDialog2 dialog;

  @Override
  public final void accept(Object obj) {
    BaseActivity activity = this.activity;
    LoadingDialog2 dialog = this.dialog;
    // A null or finishing activity skips the show. Exceptions from show are discarded.
    if (activity != null && !activity.isFinishing()) {
      try {
        dialog.show();
      } catch (Exception e) {
      }
    }
  }

  MateDialogShowConsumer(BaseActivity activity, LoadingDialog2 dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
}
