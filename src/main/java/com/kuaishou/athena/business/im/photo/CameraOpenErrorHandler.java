/*
 * Shared stateless callback that ignores the result it is given and shows a toast saying the
 * camera could not be opened.
 */
package com.kuaishou.athena.business.im.photo;

import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.Callback;

final class CameraOpenErrorHandler implements Callback {
  static final Callback INSTANCE = new CameraOpenErrorHandler();

  private CameraOpenErrorHandler() {
  }

  @Override
  public void call(Object result) {
    ToastUtil.showToast("无法打开相机");
  }
}
