/*
 * Shared stateless handler for a camera-permission result: false shows a toast asking to enable it
 * in settings, true does nothing, and null fails when unboxed.
 */
package com.kuaishou.athena.business.im.photo;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class PermissionDeniedConsumer implements Consumer<Boolean> {
  static final Consumer<Boolean> instance = new PermissionDeniedConsumer();

  private PermissionDeniedConsumer() {
  }

  @Override
  public void accept(Boolean isGranted) {
    if (!isGranted) {
      ToastUtil.showToast("设置里开启相机权限才可以拍照哦~");
    }
  }
}
