package com.kuaishou.athena.widget;

import android.content.res.Resources;

import com.kuaishou.athena.utils.emoji.EmojiHelper;

/**
 * Display settings of EmojiTextView and EmojiEditText. While enabled, emoji codes in the text are
 * drawn as emoji images; the display mode and the alias flag are kept for the view's owner.
 */
public class KSTextDisplayHandler {
  public boolean enabled;
  public boolean showUserAlias;
  int displayMode;

  public void setDisplayMode(int displayMode) {
    this.displayMode = displayMode;
  }

  CharSequence apply(Resources resources, CharSequence text) {
    return enabled ? EmojiHelper.replaceEmojis(resources, text) : text;
  }
}
