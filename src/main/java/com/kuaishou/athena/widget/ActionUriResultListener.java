/*
 * Turns an activity result into a single File on the picker's emitter. The result location is read
 * from the returned intent's action string rather than its data uri.
 */
package com.kuaishou.athena.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velbeno.utility.callback.ActivityResultListener;

import java.io.File;

import io.reactivex.ObservableEmitter;

final class ActionUriResultListener implements ActivityResultListener {
  final ImagePicker picker;
  final ObservableEmitter<File> emitter;

  ActionUriResultListener(ImagePicker picker, ObservableEmitter<File> emitter) {
    this.picker = picker;
    this.emitter = emitter;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    // Any result other than RESULT_OK, including a user cancel, ends the stream with the picker's
    // shared failure exception.
    if (resultCode != Activity.RESULT_OK) {
      emitter.onError(picker.failure);
      return;
    }

    if (data == null) {
      emitter.onError(picker.failure);
    } else {
      try {
        // the result file uri is delivered as the intent's action
        emitter.onNext(new File(Uri.parse(data.getAction()).getPath()));
        emitter.onComplete();
      } catch (Exception e) {
        emitter.onError(e);
      }
    }
  }
}
