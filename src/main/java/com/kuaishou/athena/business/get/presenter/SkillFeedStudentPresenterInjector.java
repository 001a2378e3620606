/*
 * Sets the skillInfo of a SkillFeedStudentPresenter from the SkillInfo found by type in a context
 * object, leaving the field untouched when none is found.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillFeedStudentPresenterInjector implements Injector {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  /**
   * Declares SkillInfo as the only class key; no name keys are added.
   */
  public  SkillFeedStudentPresenterInjector() {
    classKeys.add(SkillInfo.class);
  }

  @Override
  public final void inject(Object target, Object object) {
    SkillFeedStudentPresenter presenter = (SkillFeedStudentPresenter) target;
    Object localPresenterInjectHelper__skillInfo = Accessors.fetchByClass(object, SkillInfo.class);
    if (localPresenterInjectHelper__skillInfo != null) {
      presenter.skillInfo = (SkillInfo) localPresenterInjectHelper__skillInfo;
    }
  }
}
