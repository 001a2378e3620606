/*
 * Gives MateTipsPresenter the MessageHolder that the provider holds by type, storing it as
 * unreadCounter. A missing holder leaves the field as it was.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kwai.imsdk.MessageHolder;
import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;

import java.util.HashSet;
import java.util.Set;

public final class MateTipsPresenterInjector implements Injector {
  private final Set keys = new HashSet();
  private final Set types = new HashSet();

  @Override
  public final void inject(Object target, Object provider) {
    MateTipsPresenter presenter = (MateTipsPresenter)target;
    Object value = Accessors.fetch(provider, MessageHolder.class);
    if (value != null) {
      presenter.unreadCounter = (MessageHolder)value;
    }

  }
}
