/*
 * Forwards the single file produced by the camera flow to the outer picker emitter, then completes
 * it, ending the pick after that file.
 */
package com.kuaishou.athena.widget;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class CameraFileConsumer implements Consumer<File> {
  private final ObservableEmitter<File> emitter;

  CameraFileConsumer(ObservableEmitter<File> emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void accept(File file) {
    ObservableEmitter<File> emitter = this.emitter;
    emitter.onNext(file);
    emitter.onComplete();
  }
}
