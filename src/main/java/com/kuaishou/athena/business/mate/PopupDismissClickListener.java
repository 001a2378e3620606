/*
 * Click handler that dismisses the given popup window if it is showing and otherwise does nothing.
 */
package com.kuaishou.athena.business.mate;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
  private final PopupWindow popupWindow;

  PopupDismissClickListener(PopupWindow popupWindow) {
    this.popupWindow = popupWindow;
  }

  @Override public final void onClick(View v) {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
  }
}
