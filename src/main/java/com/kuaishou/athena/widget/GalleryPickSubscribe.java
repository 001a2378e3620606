package com.kuaishou.athena.widget;

import android.content.Intent;
import android.provider.MediaStore;

import com.kuaishou.athena.utils.IntentLauncher;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * Opens the system album and emits the picked image file (cropped when crop options are set);
 * an album that cannot be opened fails with the picker's shared exception.
 */
final class GalleryPickSubscribe implements ObservableOnSubscribe<File> {
  private final ImagePicker picker;

  GalleryPickSubscribe(ImagePicker picker) {
    this.picker = picker;
  }

  @Override
  public final void subscribe(final ObservableEmitter<File> emitter) {
    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    IntentLauncher.startActivityWithCallback(picker.activity, intent,
        new GalleryResultListener(picker, emitter), error -> emitter.onError(picker.failure));
  }
}
