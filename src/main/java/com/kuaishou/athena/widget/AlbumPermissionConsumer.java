/*
 * Shared stateless side effect on the album permission result: a denial shows a fixed toast, and
 * the boolean still flows on unchanged to the mapper.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.functions.Consumer;

final class AlbumPermissionConsumer implements Consumer<Boolean> {

  static final Consumer<Boolean> instance = new AlbumPermissionConsumer();

  private AlbumPermissionConsumer() {
  }

  @Override
  public final void accept(Boolean granted) {
    if (!granted) {
      ToastUtil.showToast("设置里开启相册权限才可以上传图片哦~");
    }
  }
}
