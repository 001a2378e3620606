/*
 * Copies a SkillInfo from the source object into a SkillTimePresenter's skillInfo field, and
 * registers SkillInfo as its one required type when constructed.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillTimePresenterInjector implements Injector {
  private final Set<String> supportedNames = new HashSet<>();
  private final Set<Class> requiredTypes = new HashSet<>();
  
  @Override
  public final void inject(Object target, Object source) {
    SkillTimePresenter targetT = (SkillTimePresenter) target;
    Object skillInfo = Accessors.fetch(source, SkillInfo.class);
    // When the source has no SkillInfo, the presenter keeps whatever value it already had instead
    // of being set to null.
    if (skillInfo != null) {
      targetT.skillInfo = (SkillInfo) skillInfo;
    }
  }
  
  public SkillTimePresenterInjector() {
    requiredTypes.add(SkillInfo.class);
  }
}
