/*
 * Each subscription shows a new EditorFragment, wired to the subscriber's emitter and the Editor's
 * settings. The fragment's save path later emits the edited text and completes the stream.
 */
package com.kuaishou.athena.widget;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class EditorOnSubscribe implements ObservableOnSubscribe<String> {
  private final Editor editor;

  EditorOnSubscribe(Editor editor) {
    this.editor = editor;
  }

  @Override
  public final void subscribe(ObservableEmitter<String> emitter) {
    Editor editor = this.editor;
    Editor.EditorFragment fragment = new Editor.EditorFragment();
    fragment.emitter = emitter;
    fragment.editor = editor;
    fragment.show(editor.fragmentManager, "editor");
  }
}
