package com.kuaishou.athena.utils;

public final class IntPair {
  private int high;
  private int low;

  public long packed;

  public IntPair(int low, int high) {
    this.high = high;
    this.low = low;
    // low is sign-extended when widened. Low = -1 with high = 1 packs to -1, not 2^32 + 2^32 - 1.
    this.packed = (long) high << 32 | low;
  }

  @Override
  public final String toString() {
    return String.valueOf(packed);
  }
}
