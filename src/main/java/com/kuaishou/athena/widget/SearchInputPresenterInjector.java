package com.kuaishou.athena.widget;

import com.smile.inject.core.field.Accessors;
import com.smile.inject.core.field.Injector;
import com.velbeno.utility.Callback;

public final class SearchInputPresenterInjector implements Injector {
  /**
   * The callback is fetched by the name "consumer"; a missing one leaves the field as it was.
   */
  @Override
  public final void inject(Object target, Object provider) {
    Object value = Accessors.fetch(provider, "consumer");
    if (value != null) {
      ((SearchInputPresenter) target).consumer = (Callback<String>) value;
    }
  }
}
