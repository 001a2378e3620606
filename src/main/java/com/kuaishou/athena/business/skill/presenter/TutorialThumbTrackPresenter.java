/*
 * On bind, scrolls the thumbnail list to the tutorial's latest feed. It searches feedInfos for the
 * item whose id equals latestFeedId and scrolls only when that item is found past the first
 * position. A null or empty feed list is skipped.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

public class TutorialThumbTrackPresenter extends Presenter {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  TutorialInfo tutorialInfo;

  @Override
  protected void onBind() {
    super.onBind();
    if (tutorialInfo == null || tutorialInfo.feedInfos == null
        || tutorialInfo.feedInfos.size() <= 0) { return; }
    // With ids a, b, c and latest b, the loop stops at 1 and the list scrolls there.
    int pos = 0, totalSize = tutorialInfo.feedInfos.size();
    while (pos < totalSize && !StringUtils.isEqual(tutorialInfo.latestFeedId,
        tutorialInfo.feedInfos.get(pos).mItemId)) {
      ++pos;
    }
    // latest feed not found: stay at the start
    if (pos >= totalSize) {
      pos = 0;
    }
    if (pos > 0) {
      recyclerView.scrollToPosition(pos);
    }
  }
}
