/*
 * Injects MatesHeaderLayoutPresenter's fragment from the supplied values under the name
 * "FRAGMENT"; onBind later hands it to the header adapter.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MatesHeaderLayoutPresenterInjector implements Injector {
  private final Set<String> names;

  private final Set<Class> classes;

  public MatesHeaderLayoutPresenterInjector() {
    this.names = new HashSet<>();
    this.classes = new HashSet<>();
    this.names.add("FRAGMENT");
  }

  @Override
  public void inject(Object object, Object values) {
    MatesHeaderLayoutPresenter _object = (MatesHeaderLayoutPresenter) object;
    {
      Object value = Accessors.fetch(values, "FRAGMENT");
      // Assigned only when found, so an absent value leaves the field unchanged; a value that is
      // not a BaseFragment throws ClassCastException.
      if (value != null) {
        _object.fragment = (BaseFragment) value;
      }
    }
  }
}
