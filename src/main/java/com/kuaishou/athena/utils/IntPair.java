package com.kuaishou.athena.utils;

public final class IntPair {
  private int high;
  private int low;

  public long packed;

  public IntPair(int low, int high) {
    this.high = high;
    this.low = low;
    // low fills the lower 32 bits unsigned, so a negative low leaves high in place: low = -1
    // with high = 1 packs to 2^32 + 2^32 - 1.
    this.packed = (long) high << 32 | (low & 0xFFFFFFFFL);
  }

  @Override
  public final String toString() {
    return String.valueOf(packed);
  }
}
