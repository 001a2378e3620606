/*
 * Finishes a successful skill removal: posts a SkillSourceWrapper for the presenter's skill on the
 * default EventBus, then asks the shared MateManager to reload mates.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.model.wrapper.SkillWrappers;

import io.reactivex.functions.Consumer;

final class RemoveSkillResultConsumer implements Consumer<Object> {
  private final SkillLongClickPresenter presenter;

  RemoveSkillResultConsumer(SkillLongClickPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The unwrapped response value is not read.
   */
  @Override
  public final void accept(Object o) {
    org.greenrobot.eventbus.EventBus.getDefault().post(new SkillWrappers.SkillSourceWrapper(presenter.skillInfo));
    MateManager.MateManagerHolder.INSTANCE.refreshMates();
  }
}
