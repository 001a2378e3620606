/*
 * Injects MateNotifyUserPresenter's mateInfo field by fetching a MateInfo object from the supplied
 * values by type rather than by name, which is why MateInfo.class is recorded in classes.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.model.MateInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateNotifyUserPresenterInjector implements Injector {
  private final Set<String> names;

  private final Set<Class> classes;

  public MateNotifyUserPresenterInjector() {
    this.names = new HashSet<>();
    this.classes = new HashSet<>();
    this.classes.add(MateInfo.class);
  }

  @Override
  public void inject(Object object, Object values) {
    MateNotifyUserPresenter _object = (MateNotifyUserPresenter) object;
    {
      Object value = Accessors.fetch(values, MateInfo.class);
      // Assigned only when a value is found, so a missing MateInfo leaves the field as it was.
      if (value != null) {
        _object.mateInfo = (MateInfo) value;
      }
    }
  }
}
