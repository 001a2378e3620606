/*
 * A single shared supplier that returns true, as a boxed Boolean, on every call.
 */
package com.kuaishou.athena.network;

import com.velbeno.utility.ValueSupplier;

public final class EnabledProvider implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new EnabledProvider();

  @Override
  public final Object get() {
    return true;
  }

  private EnabledProvider() {

  }
}
