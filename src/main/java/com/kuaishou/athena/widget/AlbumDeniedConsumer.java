/*
 * Shared stateless handler used in doOnError of the album permission request; it shows a fixed
 * album-permission toast.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class AlbumDeniedConsumer implements Consumer<Throwable> {

  static final Consumer<Throwable> instance = new AlbumDeniedConsumer();

  private AlbumDeniedConsumer() {
  }

  @Override
  public final void accept(Throwable t) {
    ToastUtil.showToast("设置里开启相册权限才可以上传图片哦~");
  }
}
