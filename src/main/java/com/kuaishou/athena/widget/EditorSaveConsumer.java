/*
 * Completes a successful save: it emits the string returned by the save function, completes the
 * editor stream and dismisses the fragment.
 */
package com.kuaishou.athena.widget;

import io.reactivex.functions.Consumer;

final class EditorSaveConsumer implements Consumer<String> {
  private final Editor.EditorFragment fragment;

  EditorSaveConsumer(Editor.EditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(String text) {
    Editor.EditorFragment fragment = this.fragment;
    fragment.emitter.onNext(text);
    fragment.emitter.onComplete();
    fragment.dismiss();
  }
}
