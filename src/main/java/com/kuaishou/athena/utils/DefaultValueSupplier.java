package com.kuaishou.athena.utils;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.utility.ValueSupplier;

/**
 * Supplies the utility library with the context to work in: the current activity, or the
 * application while there is none.
 */
public final class DefaultValueSupplier implements ValueSupplier {
  @Override
  public Object get() {
    return KwaiApp.getContext();
  }
}
