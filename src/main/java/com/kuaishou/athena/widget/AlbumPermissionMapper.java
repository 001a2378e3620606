/*
 * Maps the album permission result to the next stage of the pick: a grant yields an observable
 * built from GalleryPickSubscribe, and a denial becomes a CANCEL LocalException error.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.common.LocalException;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class AlbumPermissionMapper implements Function<Boolean, Observable<File>> {
  private final ImagePicker picker;

  AlbumPermissionMapper(ImagePicker picker) {
    this.picker = picker;
  }

  @Override
  public final Observable<File> apply(Boolean granted) {
    ImagePicker picker = this.picker;
    // Observable.create is lazy, so nothing starts until flatMap subscribes to the returned
    // observable.
    return !granted ? Observable.<File>error(new LocalException(LocalException.Type.CANCEL)) : Observable.create(new GalleryPickSubscribe(picker));
  }
}
