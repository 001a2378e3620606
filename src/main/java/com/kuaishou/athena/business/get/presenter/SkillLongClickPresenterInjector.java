/*
 * Sets the skillInfo of a SkillLongClickPresenter from the SkillInfo found by type. The removal
 * listeners later read its id, and a value that is not found leaves the previous one in place.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillLongClickPresenterInjector implements Injector {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public  SkillLongClickPresenterInjector() {
    classKeys.add(SkillInfo.class);
  }

  @Override
  public final void inject(Object target, Object object) {
    SkillLongClickPresenter presenter = (SkillLongClickPresenter) target;
    Object localPresenterInjectHelper__skillInfo = Accessors.fetchByClass(object, SkillInfo.class);
    if (localPresenterInjectHelper__skillInfo != null) {
      presenter.skillInfo = (SkillInfo) localPresenterInjectHelper__skillInfo;
    }
  }
}
