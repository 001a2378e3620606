/*
 * Shared popup dismiss listener that clears MateGuideHelper.guideWindow, so MateManager's logout
 * step then finds no window to close.
 */
package com.kuaishou.athena.business.mate;

import android.widget.PopupWindow;

final class PopupDismissResetListener implements PopupWindow.OnDismissListener {
  static final PopupWindow.OnDismissListener NOOP = new PopupDismissResetListener();

  private PopupDismissResetListener() {
  }

  @Override public final void onDismiss() {
    MateGuideHelper.guideWindow = null;
  }
}
