/*
 * Consumer that takes a list of IM messages, orders the manager's mate list by them and then
 * pushes that list to mateObservable. It builds a conversation-id to timestamp map, sorts the
 * mates in place with a MateTimeComparator over that map, and dispatches even when no sort ran.
 */
package com.kuaishou.athena.business.mate;

import com.kwai.imsdk.MessageHolder;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class MateListSorter implements Consumer {
  private final MateManager manager;

  MateListSorter(MateManager manager) {
    super();
    this.manager = manager;
  }

  @Override
  public final void accept(Object result) {
    MateManager manager = this.manager;
    List messages = (List)result;
    List mates = manager.mates;
    // A null or empty mate list skips both the map and the sort; the dispatch below still happens.
    boolean hasMates = mates == null || mates.size() == 0 ? false : true;
    if(hasMates) {
      HashMap lastTimes = new HashMap();
      if(messages != null) {
        Iterator iterator = messages.iterator();
        while(iterator.hasNext()) {
          MessageHolder message = (MessageHolder)iterator.next();
          // When two messages share a conversation id, the later one in list order overwrites the
          // earlier timestamp.
          lastTimes.put(message.getConversationId(), message.getTimestamp());
        }
      }

      Collections.sort(mates, new MateTimeComparator(lastTimes));
    }

    manager.mateObservable.dispatchMates(manager.mates);
  }
}
