package com.kuaishou.athena.model.wrapper;

/**
 * Marker types without data.
 */
public final class EmptyContainers {
  /**
   * Neither type has fields, so two instances are equal only if identical.
   */
  public static final class EmptyBucket {}

  public static final class EmptySlot {}
}
