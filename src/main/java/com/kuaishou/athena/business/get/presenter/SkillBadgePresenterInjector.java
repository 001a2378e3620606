/*
 * Copies a fragment, looked up by the name FRAGMENT, and a SkillInfo, looked up by type, from a
 * context object into the package-private fields of a SkillBadgePresenter. A value that is not
 * found leaves its field as it was, so earlier injections persist.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.SkillInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class SkillBadgePresenterInjector implements Injector {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  /**
   * Collects the keys this injector consumes: one name and one class.
   */
  public  SkillBadgePresenterInjector() {
    stringKeys.add("FRAGMENT");

    classKeys.add(SkillInfo.class);
  }

  @Override
  public final void inject(Object target, Object object) {
    SkillBadgePresenter presenter = (SkillBadgePresenter) target;
    Object localPresenterInjectHelper__fragment = Accessors.fetchByName(object, "FRAGMENT");
    if (localPresenterInjectHelper__fragment != null) {
      presenter.fragment = (BaseFragment) localPresenterInjectHelper__fragment;
    }

    Object localPresenterInjectHelper__skillInfo = Accessors.fetchByClass(object, SkillInfo.class);
    if (localPresenterInjectHelper__skillInfo != null) {
      presenter.skillInfo = (SkillInfo) localPresenterInjectHelper__skillInfo;
    }
  }
}
