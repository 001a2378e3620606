/*
 * Shared stateless error handler for the camera-permission request that ignores the throwable and
 * shows the same enable-in-settings toast as a denial.
 */
package com.kuaishou.athena.business.im.photo;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class PermissionErrorConsumer implements Consumer<Throwable> {
  static final Consumer<Throwable> instance = new PermissionErrorConsumer();

  private PermissionErrorConsumer() {

  }

  @Override
  public void accept(Throwable throwable) {
    ToastUtil.showToast("设置里开启相机权限才可以拍照哦~");
  }
}
