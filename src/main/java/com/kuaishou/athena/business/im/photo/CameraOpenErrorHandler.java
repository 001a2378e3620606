package com.kuaishou.athena.business.im.photo;

import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.ResultCallback;

/**
 * The result is ignored. Every callback shows the failure toast.
 */
final class CameraOpenErrorHandler implements ResultCallback {
  static final ResultCallback instance = new CameraOpenErrorHandler();

  private CameraOpenErrorHandler() {
  }

  @Override
  public void onResult(Object result) {
    ToastUtil.showToast("无法打开相机");
  }
}
