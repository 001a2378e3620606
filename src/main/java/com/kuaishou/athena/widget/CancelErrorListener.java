/*
 * Ends the image-source stream with a CANCEL LocalException when the source dialog is cancelled.
 * Dismissing the dialog without a choice therefore still terminates the subscriber.
 */
package com.kuaishou.athena.widget;

import android.content.DialogInterface;

import com.kuaishou.athena.common.LocalException;

import java.io.File;

import io.reactivex.ObservableEmitter;

final class CancelErrorListener implements DialogInterface.OnCancelListener {

  private final ObservableEmitter<File> emitter;

  CancelErrorListener(ObservableEmitter<File> emitter) {
    this.emitter = emitter;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    emitter.onError(new LocalException(LocalException.Type.CANCEL));
  }
}
