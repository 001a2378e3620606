/*
 * The picker's crop options and the source uri become a system crop intent, which IntentLauncher
 * starts with a result callback. The result becomes one outcome on the emitter: the output file
 * followed by completion, or picker.failure as an error. A launch error is reported as the same
 * failure. picker.cropOptions must be set before subscribing, because it is read only then.
 */
package com.kuaishou.athena.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kuaishou.athena.utils.IntentLauncher;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * Crops an image with the system crop activity to the picker's crop options and emits the
 * cropped file (cropOptions.outputFile); a cancelled or failed crop reports the shared failure.
 */
final class CropImageSubscribe implements ObservableOnSubscribe<File> {
  private final ImagePicker picker;
  private final Uri source;

  CropImageSubscribe(ImagePicker picker, Uri source) {
    this.picker = picker;
    this.source = source;
  }

  @Override
  public final void subscribe(final ObservableEmitter<File> emitter) {
    // The callback keeps this same options object, so the file it checks is the one passed to the
    // crop activity as output.
    final ImagePicker.CropOptions options = picker.cropOptions;
    Intent intent = new Intent("com.android.camera.action.CROP")
        .setDataAndType(source, "image/*")
        .putExtra("crop", "true")
        .putExtra("aspectX", options.aspectX)
        .putExtra("aspectY", options.aspectY)
        .putExtra("outputX", options.outputWidth)
        .putExtra("outputY", options.outputHeight)
        .putExtra("scale", options.scaleUp)
        .putExtra("scaleUpIfNeeded", options.scaleUp)
        .putExtra("return-data", false)
        .putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(options.outputFile))
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    IntentLauncher.startActivityWithCallback(picker.activity, intent, (resultCode, data) -> {
      // An OK result is not enough: the file must also exist, so a crop that reports OK without
      // writing still ends in failure.
      if (resultCode == Activity.RESULT_OK && options.outputFile.exists()) {
        emitter.onNext(options.outputFile);
        emitter.onComplete();
      } else {
        emitter.onError(picker.failure);
      }
    }, error -> emitter.onError(picker.failure));
  }
}
