/*
 * Holds the shared guide PopupWindow reference and shows a one-time toast about the settings
 * switch, gated by a flag in AppPreferences.
 */
package com.kuaishou.athena.business.mate;

import android.widget.PopupWindow;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.utils.ToastUtil;

public final class MateGuideHelper {
  /**
   * Set by MateGuidePreDrawListener once it shows the guide popup; while non-null, that listener
   * shows no second popup.
   */
  public static PopupWindow guideWindow;

  public static void showDisabledTip() {
    if (!AppPreferences.isMateNotifyToastShowed()) {
      ToastUtil.showToast("可在【设置】中，关闭\"允许匹配同桌\"功能");
      AppPreferences.markMateNotifyToastShowed();
    }
  }
}
