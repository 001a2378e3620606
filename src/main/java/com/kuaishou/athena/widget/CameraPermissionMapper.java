/*
 * Maps the camera permission result to the next stage of the pick: a grant yields a lazy capture
 * observable from CameraCaptureSubscribe, and a denial becomes a CANCEL LocalException error.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.common.LocalException;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class CameraPermissionMapper implements Function<Boolean, Observable<File>> {
  private final ImagePicker picker;

  CameraPermissionMapper(ImagePicker picker) {
    this.picker = picker;
  }

  @Override
  public final Observable<File> apply(Boolean granted) {
    ImagePicker picker = this.picker;
    // Nothing launches until flatMap subscribes to the created observable.
    return granted ? Observable.create(new CameraCaptureSubscribe(picker)) : Observable.<File>error(new LocalException(LocalException.Type.CANCEL));
  }
}
