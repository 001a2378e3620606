/*
 * Binds ChatTaskFragment's view fields: the constructor looks up each id under source and stores
 * the view in the fragment, and unbind sets them all back to null.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ChatTaskFragment_ViewBinding implements Unbinder {
  private ChatTaskFragment target;

  /**
   * Each lookup fails with an error naming the quoted field if the layout lacks that id;
   * task_state must also be a TextView.
   */
  public ChatTaskFragment_ViewBinding(ChatTaskFragment target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mTaskContainer1 = Utils.findRequiredView(source, R.id.task_container_1, "field 'mTaskContainer1'");
    target.mTaskContainer2 = Utils.findRequiredView(source, R.id.task_container_2, "field 'mTaskContainer2'");
    target.mTaskContainer3 = Utils.findRequiredView(source, R.id.task_container_3, "field 'mTaskContainer3'");
    target.mTaskState = Utils.findRequiredViewAsType(source, R.id.task_state, "field 'mTaskState'", TextView.class);
    target.mTaskHelp = Utils.findRequiredView(source, R.id.task_help, "field 'mTaskHelp'");
  }

  @Override
  public void unbind() {
    ChatTaskFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTaskContainer1 = null;
    target.mTaskContainer2 = null;
    target.mTaskContainer3 = null;
    target.mTaskState = null;
    target.mTaskHelp = null;
  }
}
