/*
 * Supplies a fixed buffer size of 800 KiB, 819200 as a boxed Long, through one shared instance.
 */
package com.kuaishou.athena.network;

import com.velbeno.utility.ValueSupplier;

public final class BufferSizeProvider implements ValueSupplier {

  public static final ValueSupplier INSTANCE = new BufferSizeProvider();

  @Override
  public final Object get() {
    return 800 * 1024L;
  }

  private BufferSizeProvider() {

  }
}
