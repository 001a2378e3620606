/*
 * Connects ConversationActivity's three view fields to views found by id inside a source view, and
 * clears them later. The constructor fills mRvConversation, mChatBtn and mTitleName through Utils
 * required lookups, each expecting its id to be present. unbind nulls its own target reference
 * before clearing the fields, so a second unbind throws IllegalStateException.
 */
package com.kuaishou.athena.business.im.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.mRvConversation = Utils.findRequiredViewAsType(source, R.id.conversation, "field 'mRvConversation'", RecyclerView.class);
    target.mChatBtn = Utils.findRequiredView(source, R.id.chat, "field 'mChatBtn'");
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConversation = null;
    target.mChatBtn = null;
    target.mTitleName = null;
  }
}
