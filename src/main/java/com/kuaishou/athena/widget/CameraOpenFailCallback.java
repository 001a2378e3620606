/*
 * Failure callback for starting the camera activity. It shows a fixed toast and ends the capture
 * stream with the picker's shared failure exception, so the subscriber still receives a terminal
 * event.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.Callback;

import java.io.File;

import io.reactivex.ObservableEmitter;

final class CameraOpenFailCallback implements Callback {
  private final ImagePicker picker;
  private final ObservableEmitter<File> emitter;

  CameraOpenFailCallback(ImagePicker picker, ObservableEmitter<File> emitter) {
    this.picker = picker;
    this.emitter = emitter;
  }

  @Override
  public final void call(Object t) {
    ImagePicker picker = this.picker;
    ObservableEmitter<File> emitter = this.emitter;
    ToastUtil.showToast("无法打开相机");
    emitter.onError(picker.failure);
  }
}
