/*
 * Connects ChatTopicFragment's fields to its layout: the constructor fills the root, the three
 * card containers and the three topic TextViews from source, and unbind clears them, after which
 * the fragment's own null checks skip those views.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ChatTopicFragment_ViewBinding implements Unbinder {
  private ChatTopicFragment target;

  /**
   * A missing id makes the lookup fail with an error naming the quoted field; the three text ids
   * must also be TextViews.
   */
  public ChatTopicFragment_ViewBinding(ChatTopicFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mTopicContainer1 = Utils.findRequiredView(source, R.id.topic_container_1, "field 'mTopicContainer1'");
    target.mTopicContainer2 = Utils.findRequiredView(source, R.id.topic_container_2, "field 'mTopicContainer2'");
    target.mTopicContainer3 = Utils.findRequiredView(source, R.id.topic_container_3, "field 'mTopicContainer3'");
    target.mTopicText1 = Utils.findRequiredViewAsType(source, R.id.topic_text_1, "field 'mTopicText1'", TextView.class);
    target.mTopicText2 = Utils.findRequiredViewAsType(source, R.id.topic_text_2, "field 'mTopicText2'", TextView.class);
    target.mTopicText3 = Utils.findRequiredViewAsType(source, R.id.topic_text_3, "field 'mTopicText3'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatTopicFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTopicContainer1 = null;
    target.mTopicContainer2 = null;
    target.mTopicContainer3 = null;
    target.mTopicText1 = null;
    target.mTopicText2 = null;
    target.mTopicText3 = null;
  }
}
