/*
 * Sets the skillInfo of a SkillNamePresenter from the SkillInfo found by type in the context
 * object; if none is found, the old value stays.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillNamePresenterInjector implements Injector {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  /**
   * SkillInfo is the only key recorded.
   */
  public  SkillNamePresenterInjector() {
    classKeys.add(SkillInfo.class);
  }

  @Override
  public final void inject(Object target, Object object) {
    SkillNamePresenter presenter = (SkillNamePresenter) target;
    Object localPresenterInjectHelper__skillInfo = Accessors.fetchByClass(object, SkillInfo.class);
    if (localPresenterInjectHelper__skillInfo != null) {
      presenter.skillInfo = (SkillInfo) localPresenterInjectHelper__skillInfo;
    }
  }
}
