/*
 * Launches the system camera for one capture into the picker's imageFile and reports the outcome
 * on the subscriber's emitter. On RESULT_OK the captured file is emitted directly. When
 * cropOptions is set, the file is instead fed through CropImageSubscribe and the cropped result is
 * emitted. Failure to launch the camera goes to CameraOpenFailCallback.
 */
package com.kuaishou.athena.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.kuaishou.athena.utils.IntentLauncher;
import com.velbeno.utility.callback.ActivityResultListener;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class CameraCaptureSubscribe implements ObservableOnSubscribe<File> {
  private final ImagePicker picker;

  CameraCaptureSubscribe(ImagePicker picker) {
    this.picker = picker;
  }

  @Override
  public final void subscribe(final ObservableEmitter<File> emitter) {
    final ImagePicker picker = this.picker;
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // The camera writes to this file uri, so the result intent's data is never read; the file
    // itself is what gets emitted.
    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.imageFile));
    IntentLauncher.startActivityWithCallback(picker.activity, intent, new ActivityResultListener() {
      @Override
      public final void onActivityResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
          emitter.onError(picker.failure);
          return;
        }
        if (picker.cropOptions == null) {
          emitter.onNext(picker.imageFile);
          emitter.onComplete();
        } else {
          // The crop runs as a nested observable. CameraFileConsumer relays its single file, and
          // its errors end the outer stream.
          Observable.create(new CropImageSubscribe(picker, Uri.fromFile(picker.imageFile))).subscribe(new CameraFileConsumer(emitter), emitter::onError);
        }
      }
    }, new CameraOpenFailCallback(picker, emitter));
  }
}
