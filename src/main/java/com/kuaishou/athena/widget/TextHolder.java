package com.kuaishou.athena.widget;

import android.content.Context;

/**
 * A text given either as a string or as a string resource id; the resource is read once a
 * context asks for it. A set text wins over the id.
 */
public final class TextHolder {
  private int resId;
  private CharSequence text;

  public TextHolder() {
  }

  public TextHolder(int resId) {
    this.resId = resId;
  }

  public TextHolder(CharSequence text) {
    this.text = text;
  }

  public final void setText(CharSequence text) {
    this.text = text;
  }

  public final CharSequence getText(Context context) {
    if (text == null && resId != 0) {
      text = context.getText(resId);
    }
    return text;
  }
}
