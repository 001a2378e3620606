/*
 * Turns the gallery activity result into one File on the emitter. Without cropOptions, the
 * returned uri is resolved to a filesystem path: content uris go through the media store DATA
 * column, and other uris use their path. With cropOptions, the uri is handed to CropImageSubscribe
 * and its output is relayed by AlbumFileConsumer.
 */
package com.kuaishou.athena.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.kuaishou.athena.common.LocalException;
import com.velbeno.utility.callback.ActivityResultListener;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

final class GalleryResultListener implements ActivityResultListener {
  final ImagePicker picker;
  final ObservableEmitter<File> emitter;

  GalleryResultListener(ImagePicker picker, ObservableEmitter<File> emitter) {
    this.picker = picker;
    this.emitter = emitter;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    // Any result other than RESULT_OK ends the stream with the picker's shared failure exception.
    if (resultCode != Activity.RESULT_OK) {
      emitter.onError(picker.failure);
      return;
    }

    if (picker.cropOptions == null) {
      Context context = picker.activity;
      Uri uri = data.getData();
      String path = null;
      // content uris are resolved to a file path through the media store
      if ("content".equals(uri.getScheme())) {
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, new String[] {MediaStore.Images.Media.DATA});
        if (cursor != null) {
          // An empty cursor leaves path null, and the cursor is closed in both cases.
          if (cursor.moveToFirst()) {
            path = cursor.getString(0);
          }
          cursor.close();
        }
      } else {
        path = uri.getPath();
      }
      // If no path can be resolved, the stream ends with a new FAIL LocalException rather than the
      // shared failure instance.
      if (path == null) {
        emitter.onError(new LocalException(LocalException.Type.FAIL));
      } else {
        try {
          emitter.onNext(new File(path));
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
        }
      }
    } else {
      // Cropping reads straight from the returned uri, so no path lookup is done on this branch.
      Observable.create(new CropImageSubscribe(picker, data.getData())).subscribe(new AlbumFileConsumer(emitter), emitter::onError);
    }
  }
}
