/*
 * Butter Knife binding for ChatTaskItemPresenter. The constructor finds each annotated view id in
 * source and assigns it to the presenter's field, and fails if a view is missing or has the wrong
 * type. unbind sets those fields to null.
 */
package com.kuaishou.athena.business.im.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class ChatTaskItemPresenter_ViewBinding implements Unbinder {
  private ChatTaskItemPresenter target;

  public ChatTaskItemPresenter_ViewBinding(ChatTaskItemPresenter target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredView(source, R.id.root, "field 'mRoot'");
    target.mTop = Utils.findRequiredView(source, R.id.top, "field 'mTop'");
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image, "field 'mIcon'", ImageView.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", TextView.class);
    target.mCompleteIcon = Utils.findRequiredView(source, R.id.complete, "field 'mCompleteIcon'");
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.taskname, "field 'mTaskName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatTaskItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so unbind works only once; a second call throws
    // IllegalStateException.
    this.target = null;

    target.mRoot = null;
    target.mTop = null;
    target.mIcon = null;
    target.mBottom = null;
    target.mCompleteIcon = null;
    target.mTaskName = null;
  }
}
