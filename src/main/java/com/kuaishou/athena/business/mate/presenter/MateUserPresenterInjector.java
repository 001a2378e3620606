/*
 * Sets a MateUserPresenter's mateInfo to the MateInfo that the provider holds by type, and leaves
 * the field untouched when none is found.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.model.MateInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateUserPresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  @Override
  public final void inject(Object target, Object provider) {
    MateUserPresenter presenter = (MateUserPresenter)target;
    Object value = Accessors.fetch(provider, MateInfo.class);
    if (value != null) {
      presenter.mateInfo = (MateInfo)value;
    }

  }
}
