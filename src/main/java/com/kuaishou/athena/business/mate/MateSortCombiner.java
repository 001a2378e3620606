/*
 * Shared BiFunction that combines a mate list with a message list and returns the mate list
 * ordered by a MateTimeComparator. That comparator is built from a map of each message's
 * conversation id to its timestamp; a null message list gives an empty map.
 */
package com.kuaishou.athena.business.mate;

import com.kwai.imsdk.MessageHolder;

import io.reactivex.functions.BiFunction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class MateSortCombiner implements BiFunction {
  static final BiFunction instance;

  static  {
    instance = new MateSortCombiner();
  }

  private MateSortCombiner() {
    super();
  }

  @Override
  public final Object apply(Object mates, Object messages) {
    // Casts both raw arguments to List and forwards them to the typed overload; any other type
    // fails with a ClassCastException.
    return this.apply(((List)mates), ((List)messages));
  }

  private List apply(List mates, List messages) {
    HashMap lastTimes = new HashMap();
    if(messages != null) {
      Iterator iterator = messages.iterator();
      while(true) {
        boolean hasNext = iterator.hasNext();
        if(!hasNext) {
          break;
        }

        MessageHolder message = ((MessageHolder)iterator.next());
        lastTimes.put(message.getConversationId(), message.getTimestamp());
      }
    }

    // Sorts the given list in place and returns that same list, so the mate list must be non-null
    // and mutable.
    Collections.sort(mates, new MateTimeComparator(lastTimes));
    return mates;
  }
}
