/*
 * Callback given the update dialog's content view; for forced updates it hides the dialog_close
 * view, so the dialog offers no close button.
 */
package com.kuaishou.athena.utils;

import android.view.View;

import com.galvivo.uget.R;
import com.velbeno.utility.Callback;

final class UpdateDialogShowCallback implements Callback {

  private final UpdateManager updateManager;

  @Override
  public void call(Object contentView) {
    UpdateManager updateManager = this.updateManager;
    View closeView = ((View) contentView).findViewById(R.id.dialog_close);
    if (updateManager.forceUpdate) {
      closeView.setVisibility(View.GONE);
    }
  }

  UpdateDialogShowCallback(UpdateManager updateManager) {
    this.updateManager = updateManager;
  }
}
