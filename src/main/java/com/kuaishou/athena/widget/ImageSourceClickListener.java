/*
 * Handles the choice made in the image-source dialog. Each option requests its permissions and
 * shows a toast on denial or error. On a grant it switches to the camera or gallery observable and
 * forwards the resulting file to the picker's emitter.
 */
package com.kuaishou.athena.widget;

import android.Manifest;
import android.content.DialogInterface;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.PermissionUtils;

import java.io.File;

import io.reactivex.ObservableEmitter;

final class ImageSourceClickListener implements DialogInterface.OnClickListener {
  private final ImagePicker picker;
  private final ObservableEmitter<File> emitter;

  ImageSourceClickListener(ImagePicker picker, ObservableEmitter<File> emitter) {
    this.picker = picker;
    this.emitter = emitter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int position) {
    final ImagePicker picker = this.picker;
    final ObservableEmitter<File> emitter = this.emitter;
    // 0: take a photo, 1: choose from the album
    if (position == 0) {
      // The camera asks for CAMERA plus both storage permissions. doOnNext toasts on denial, and
      // flatMap turns a denial into a CANCEL error that ends the outer emitter.
      PermissionUtils.requestPermissions((BaseActivity) picker.activity, Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE)
        .doOnNext(CameraPermissionConsumer.instance)
        .doOnError(CameraDeniedConsumer.instance)
        .flatMap(new CameraPermissionMapper(picker))
        .subscribe(new CameraFileConsumer(emitter), emitter::onError);
    } else if (position == 1) {
      // The album asks only for the two storage permissions and follows the same denial path,
      // ending the outer emitter with CANCEL.
      PermissionUtils.requestPermissions((BaseActivity) picker.activity, Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .doOnNext(AlbumPermissionConsumer.instance)
        .doOnError(AlbumDeniedConsumer.instance)
        .flatMap(new AlbumPermissionMapper(picker))
        .subscribe(new AlbumFileConsumer(emitter), emitter::onError);
    } else {
      // Any other position ends the stream with the shared failure exception.
      emitter.onError(picker.failure);
    }
  }
}
