/*
 * Dialog dismiss listener that forwards every dismissal to onShareDialogDismiss on the
 * MateSharePresenter it was created with.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.content.DialogInterface;

final class MateShareDismissListener implements DialogInterface.OnDismissListener {
  private final MateSharePresenter presenter;

  @Override
  public void onDismiss(DialogInterface dialog) {
    presenter.onShareDialogDismiss();
  }

  MateShareDismissListener(MateSharePresenter presenter) {
    this.presenter = presenter;
  }
}
