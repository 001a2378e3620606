/*
 * Assigns ConversationFragment's titleBar from the title_bar id in the source view, requiring a
 * TitleBar there, and nulls it on unbind; the target is cleared first, so a repeated unbind throws
 * IllegalStateException.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.TitleBar;
import com.galvivo.uget.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
