/*
 * Click handler for the editor's close control; it only delegates to the fragment's close method.
 */
package com.kuaishou.athena.widget;

import android.view.View;

final class EditorCloseClickListener implements View.OnClickListener {
  private final Editor.EditorFragment fragment;

  EditorCloseClickListener(Editor.EditorFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.close();
  }
}
