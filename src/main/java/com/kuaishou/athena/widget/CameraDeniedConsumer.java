/*
 * Shared stateless handler used in doOnError of the camera permission request; it shows a fixed
 * camera-permission toast.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class CameraDeniedConsumer implements Consumer<Throwable> {

  static final Consumer<Throwable> instance = new CameraDeniedConsumer();

  private CameraDeniedConsumer() {
  }

  @Override
  public final void accept(Throwable t) {
    ToastUtil.showToast("设置里开启相机权限才可以拍照哦~");
  }
}
