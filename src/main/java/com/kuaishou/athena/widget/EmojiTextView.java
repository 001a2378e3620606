package com.kuaishou.athena.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A text view that draws the emoji codes of its text as images once its handler is enabled. */
public class EmojiTextView extends AppCompatTextView {
  private KSTextDisplayHandler handler;

  public EmojiTextView(Context context) {
    super(context);
  }

  public EmojiTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KSTextDisplayHandler getKSTextDisplayHandler() {
    if (handler == null) {
      handler = new KSTextDisplayHandler();
    }
    return handler;
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    // The super constructor sets a text before the handler can exist.
    super.setText(handler == null ? text : handler.apply(getResources(), text), type);
  }
}
