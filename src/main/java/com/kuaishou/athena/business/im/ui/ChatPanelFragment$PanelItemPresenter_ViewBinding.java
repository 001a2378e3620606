/*
 * Connects the views of one chat panel item to the fields of ChatPanelFragment.PanelItemPresenter
 * in the Butter Knife style. The constructor looks each view up in source by its id, and unbind
 * clears those fields again.
 */
package com.kuaishou.athena.business.im.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.image.KwaiImageView;
import com.galvivo.uget.R;

public class ChatPanelFragment$PanelItemPresenter_ViewBinding implements Unbinder {
  private ChatPanelFragment.PanelItemPresenter target;

  public ChatPanelFragment$PanelItemPresenter_ViewBinding(
      ChatPanelFragment.PanelItemPresenter target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing from the layout,
    // naming the field in the message. The typed form also checks the view's class.
    target.mBtn = Utils.findRequiredView(source, R.id.task_btn, "field 'mBtn'");
    target.mTaskIcon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'mTaskIcon'", KwaiImageView.class);
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mTaskName'", TextView.class);
    target.mTaskSelectedName = Utils.findRequiredViewAsType(source, R.id.task_name_selected, "field 'mTaskSelectedName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatPanelFragment.PanelItemPresenter target = this.target;
    // A second call to unbind fails at once instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mTaskIcon = null;
    target.mTaskName = null;
    target.mTaskSelectedName = null;
  }
}
