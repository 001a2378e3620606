/*
 * Injects a MateUserClickPresenter with the fragment stored under the FRAGMENT key and the
 * MateInfo found by type.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.model.MateInfo;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateUserClickPresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  @Override
  public final void inject(Object target, Object provider) {
    MateUserClickPresenter presenter = (MateUserClickPresenter)target;
    Object value = Accessors.fetch(provider, "FRAGMENT");
    // A fetch that returns null is skipped, which keeps any value already on the presenter.
    if (value != null) {
      presenter.fragment = (BaseFragment)value;
    }

    value = Accessors.fetch(provider, MateInfo.class);
    if (value != null) {
      presenter.mateInfo = (MateInfo)value;
    }

  }

  {
    // Declares the FRAGMENT key and the MateInfo type that inject reads.
    this.keys.add("FRAGMENT");
    this.types.add(MateInfo.class);
  }
}
