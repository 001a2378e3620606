/*
 * Loads a new mate list into MateUserSelectFragment: keeps a copy, rebuilds the search index,
 * gives the list to the adapter, reapplies the current keyword and shows or hides the empty tip.
 */
package com.kuaishou.athena.business.mate;

import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.widget.tips.Tips;
import com.kuaishou.athena.widget.tips.TipsType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

final class MateUserSelectConsumer implements Consumer {
  private final MateUserSelectFragment fragment;

  MateUserSelectConsumer(MateUserSelectFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void accept(Object o) throws Exception {
    final MateUserSelectFragment fragment = this.fragment;
    final List<MateInfo> mateInfos = (List<MateInfo>) o;

    // The fragment keeps its own copy, while the adapter gets the list that was passed in.
    fragment.mates = new ArrayList<>(mateInfos);
    fragment.buildSearchIndex();
    fragment.mateAdapter.setList(mateInfos);
    final String keyword = fragment.keyword;
    // The field is nulled before filter is called with the saved value, so the previous search is
    // applied to the new list.
    fragment.keyword = null;
    fragment.filter(keyword);
    fragment.mateAdapter.notifyDataSetChanged();
    if (mateInfos.isEmpty()) {
      Tips.showTips(fragment.recyclerView, TipsType.EMPTY);
    } else {
      Tips.hideTips(fragment.recyclerView, new TipsType[]{TipsType.EMPTY});
    }
  }
}
