/*
 * Injects MateItemWidthPresenter's container field from the supplied values, looking it up under
 * the name "container" through Accessors.fetch.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.View;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateItemWidthPresenterInjector implements Injector {
  private final Set<String> names;

  private final Set<Class> classes;

  public MateItemWidthPresenterInjector() {
    this.names = new HashSet<>();
    this.classes = new HashSet<>();
  }

  @Override
  public void inject(Object object, Object values) {
    MateItemWidthPresenter _object = (MateItemWidthPresenter) object;
    {
      Object value = Accessors.fetch(values, "container");
      // A null lookup leaves the field unchanged; while it stays null the presenter measures
      // against the item's direct parent instead.
      if (value != null) {
        _object.container = (View) value;
      }
    }
  }
}
