/*
 * Sorts mates newest first by the later of their match time and the user's last message time taken
 * from the map.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.MateInfo;

import java.util.Comparator;
import java.util.HashMap;

final class MateTimeComparator implements Comparator<MateInfo> {
  private final HashMap<String, Long> userLastTimes;

  MateTimeComparator(HashMap<String, Long> userLastTimes) {
    this.userLastTimes = userLastTimes;
  }

  @Override public int compare(final MateInfo meInfo, final MateInfo youInfo) {
    final long meTime = meInfo.user != null && userLastTimes.containsKey(meInfo.user.userId) ?
        Math.max(meInfo.mateTime, userLastTimes.get(meInfo.user.userId))
        : meInfo.mateTime;
    final long youTime = youInfo.user != null && userLastTimes.containsKey(youInfo.user.userId) ?
        Math.max(youInfo.mateTime, userLastTimes.get(youInfo.user.userId))
        : youInfo.mateTime;
    // Example: A matched at 100 with last message 300 ranks as 300, B at 200 with no entry ranks
    // as 200, so compare returns -1 and A sorts first.
    return -(meTime < youTime ? -1 : meTime == youTime ? 0 : 1);
  }
}
