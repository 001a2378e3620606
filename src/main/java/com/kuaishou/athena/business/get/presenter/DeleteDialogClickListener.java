/*
 * Handles a pick in the skill long-press bottom sheet. Item 0, the only one DeleteDialogConsumer
 * adds, opens a confirm dialog warning that tutorials and deskmates collected under the skill will
 * be lost, and its confirm action hands off to RemoveSkillClickListener.
 */
package com.kuaishou.athena.business.get.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.base.BaseActivity;
import com.kuaishou.athena.utils.DialogBuilders;

final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
  private final SkillLongClickPresenter presenter;

  DeleteDialogClickListener(SkillLongClickPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    switch (i) {
      case 0: 
        DialogBuilders.createConfirmDialog((BaseActivity)presenter.getActivity()).setColoredMessage("删除技能后，如该技能下有收藏的教程和同桌，将一同失去，是否确认删除？").setText("取消").setOkListener((DialogInterface.OnClickListener) null).setSingleButtonMessage("确定").setOkListener(new RemoveSkillClickListener(presenter)).show();
        break;
      // Any other index does nothing.
      default:
        break;
    }
  }
}
