/*
 * Turns a list of MateInfo values into at most three MateMessageHolder items for the header. Each
 * mate is paired with the conversation that the presenter's conversationMap holds under that
 * mate's user id. It runs as an RxJava mapping function.
 */
package com.kuaishou.athena.business.mate.presenter;

import com.kuaishou.athena.business.mate.model.MateMessageHolder;
import com.kuaishou.athena.model.MateInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MateHeaderItemsMapper implements Function {
  private final MatesHeaderLayoutPresenter presenter;

  MateHeaderItemsMapper(MatesHeaderLayoutPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object value) {
    MatesHeaderLayoutPresenter headerPresenter = this.presenter;
    List mates = (List)value;
    ArrayList items = new ArrayList(Math.min(3, mates.size()));
    Iterator iterator = mates.iterator();

    while(iterator.hasNext()) {
      MateInfo mate = (MateInfo)iterator.next();
      MateMessageHolder item = new MateMessageHolder();
      item.mateInfo = mate;
      // A mate without a user gets a null message instead of a map lookup.
      if (mate.user == null) {
        item.imMessage = null;
      } else {
        item.imMessage = headerPresenter.conversationMap.get(mate.user.userId);
      }

      items.add(item);
      // Stops after the third holder, so five mates yield three items and the starting capacity of
      // min(3, size) is never exceeded.
      if (items.size() >= 3) {
        break;
      }
    }

    return items;
  }
}
