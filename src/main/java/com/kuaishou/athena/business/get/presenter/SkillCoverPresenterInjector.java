/*
 * Fills a SkillCoverPresenter from a context object. SkillInfo is looked up by type and kept
 * unchanged when absent; the adapter position is read under the name ADAPTER_POSITION.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillCoverPresenterInjector implements Injector {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public  SkillCoverPresenterInjector() {
    classKeys.add(SkillInfo.class);
  }

  @Override
  public final void inject(Object target, Object object) {
    SkillCoverPresenter presenter = (SkillCoverPresenter) target;
    Object localPresenterInjectHelper__skillInfo = Accessors.fetchByClass(object, SkillInfo.class);
    if (localPresenterInjectHelper__skillInfo != null) {
      presenter.skillInfo = (SkillInfo) localPresenterInjectHelper__skillInfo;
    }

    // Unlike skillInfo, the position is assigned whenever the name exists, so a null value stored
    // there clears a previous position.
    if (Accessors.hasName(object, "ADAPTER_POSITION")) {
      java.lang.Integer localPresenterInjectHelper__adapterPosition = (java.lang.Integer) Accessors.fetchByName(object, "ADAPTER_POSITION");
      presenter.adapterPosition = localPresenterInjectHelper__adapterPosition;
    }
  }
}
