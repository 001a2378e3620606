package com.kuaishou.athena.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

import com.kuaishou.athena.utils.emoji.EmojiHelper;

/**
 * An edit text into which emoji are inserted at the cursor and shown as images. edited turns true
 * once the user changes the text.
 */
public class EmojiEditText extends AppCompatEditText {
  private final KSTextDisplayHandler handler = new KSTextDisplayHandler();
  public boolean edited;

  public EmojiEditText(Context context) {
    super(context);
  }

  public EmojiEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KSTextDisplayHandler getKSTextDisplayHandler() {
    return handler;
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (hasFocus()) {
      edited = true;
    }
  }

  /** Replaces the selection (or inserts at the cursor) with the emoji. */
  public void insertEmoji(String emoji) {
    Editable text = getText();
    int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
    int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
    text.replace(start, end, emoji);
    EmojiHelper.replaceEmojis(getResources(), text);
  }
}
