/*
 * Runs when the user confirms skill deletion: asks the API service to remove the presenter's skill
 * by id and unwraps the response with ResultUnwrapper. Success goes to RemoveSkillResultConsumer
 * and any error goes to ErrorToaster.
 */
package com.kuaishou.athena.business.get.presenter;

import android.content.DialogInterface;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ErrorToaster;
import com.velbeno.retrofit.functions.ResultUnwrapper;

final class RemoveSkillClickListener implements DialogInterface.OnClickListener {
  private final SkillLongClickPresenter presenter;

  RemoveSkillClickListener(SkillLongClickPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Reads skillInfo at click time, so the id sent is that of whatever skill the presenter is
    // bound to at that moment.
    KwaiApp.getApiService().removeSkill(presenter.skillInfo.id).map(new ResultUnwrapper<>()).subscribe(new RemoveSkillResultConsumer(presenter), ErrorToaster::handle);
  }
}
