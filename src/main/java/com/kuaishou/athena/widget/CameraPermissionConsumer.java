/*
 * Shared stateless side effect on the camera permission result: a denial shows a fixed toast, and
 * the boolean still flows on unchanged to the mapper.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class CameraPermissionConsumer implements Consumer<Boolean> {

  static final Consumer<Boolean> instance = new CameraPermissionConsumer();

  private CameraPermissionConsumer() {
  }

  @Override
  public final void accept(Boolean granted) {
    if (!granted) {
      ToastUtil.showToast("设置里开启相机权限才可以拍照哦~");
    }
  }
}
