/*
 * Save handler for the editor fragment. It reads the field, rejects empty text unless allowEmpty
 * is set, and closes on unchanged text. Otherwise it emits the text, passing it through the
 * editor's saveFunction first when one is set.
 */
package com.kuaishou.athena.widget;

import android.text.TextUtils;
import android.view.View;

import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;

import io.reactivex.Observable;

final class EditorSaveClickListener implements View.OnClickListener {
  private final Editor.EditorFragment fragment;

  EditorSaveClickListener(Editor.EditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    Editor.EditorFragment fragment = this.fragment;
    // Repeat clicks inside the throttle window are ignored, so one save is not started twice.
    if (fragment.clickGuard.isThrottled()) {
      return;
    }

    String text = fragment.content.getText().toString();

    if (TextUtils.isEmpty(text) && !fragment.editor.allowEmpty) {
      ToastUtil.showToast("内容不能为空");
      return;
    }

    // Unchanged text closes the fragment without emitting, so the stream gets no value on this
    // path.
    if (text.equals(fragment.editor.originalText)) {
      fragment.close();
      ToastUtil.showToast("没有修改");
      return;
    }

    if (fragment.editor.saveFunction != null) {
      // On success, EditorSaveConsumer emits the string returned by the save function. On error,
      // ErrorToaster handles it and the fragment is not dismissed.
      Observable.just(text).flatMap(fragment.editor.saveFunction).subscribe(new EditorSaveConsumer(fragment), ErrorToaster::handle);
    } else {
      fragment.emitter.onNext(fragment.content.getText().toString());
      fragment.emitter.onComplete();
      fragment.dismiss();
    }
  }
}
