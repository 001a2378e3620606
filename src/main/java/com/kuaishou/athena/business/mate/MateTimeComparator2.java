/*
 * Comparator for MateInfo that ranks mates by an effective time. That time comes from the mate's
 * own mateTime and from a user-id keyed map given at construction.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.MateInfo;

import java.util.Comparator;
import java.util.HashMap;

final class MateTimeComparator2 implements Comparator<MateInfo> {
  /**
   * Maps user id to a Long time; a mate with no user or no entry falls back to mateTime alone.
   */
  private final HashMap lastMateTimes;

  MateTimeComparator2(HashMap lastMateTimes) {
    this.lastMateTimes = lastMateTimes;
  }

  // Newest first: a mate counts with the later of its match time and its last message time.
  @Override
  public final int compare(MateInfo first, MateInfo second) {
    // A key that maps to null, or to a non-Long value, would make this lookup throw.
    long firstTime = first.user != null && this.lastMateTimes.containsKey(first.user.userId)
        ? Math.max(first.mateTime, ((Long) this.lastMateTimes.get(first.user.userId)).longValue())
        : first.mateTime;
    long secondTime = second.user != null && this.lastMateTimes.containsKey(second.user.userId)
        ? Math.max(second.mateTime, ((Long) this.lastMateTimes.get(second.user.userId)).longValue())
        : second.mateTime;
    int result = (firstTime < secondTime ? -1 : (firstTime == secondTime ? 0 : 1));
    // Negation gives descending order: times 100 and 200 yield -1, turned into 1, so the mate at
    // 200 sorts first.
    return -result;
  }
}
