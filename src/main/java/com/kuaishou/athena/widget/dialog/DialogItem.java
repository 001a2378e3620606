/*
 * One list row: text, a color where 0 means the adapter's default, and an icon. Builder wraps the
 * text, and build appends the row to the target builder's params.listItems and returns that
 * builder for chaining; listItems must already exist.
 */
package com.kuaishou.athena.widget.dialog;

import com.kuaishou.athena.widget.ResourceDrawableHolder;
import com.kuaishou.athena.widget.TextHolder;

public final class DialogItem {
  TextHolder text;
  int textColor;
  ResourceDrawableHolder icon;

  public static final class Builder<T extends DialogBuilder> {
    T target;
    DialogItem item;

    public Builder(T target, int text) {
      this.target = target;
      this.item = new DialogItem();
      this.item.text = new TextHolder(text);
    }

    public Builder(T target, CharSequence text) {
      this.target = target;
      this.item = new DialogItem();
      this.item.text = new TextHolder(text);
    }

    public Builder(T target, CharSequence text, int textColor) {
      this.target = target;
      this.item = new DialogItem();
      this.item.text = new TextHolder(text);
      this.item.textColor = textColor;
    }

    public final T build() {
      target.params.listItems.add(item);
      return target;
    }
  }
}
