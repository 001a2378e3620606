/*
 * Groups the presenters for one tutorial card: feed thumbnails, pick, item, the over-scroll
 * trigger and, only when showScrollbar is true, the scrollbar. It also writes the card's title and
 * video count itself.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class TutorialThumbPresenter extends Presenter {

  public TutorialThumbPresenter(boolean showScrollbar, float coverRatio, boolean autoplay) {
    add(new TutorialThumbFeedPresenter(coverRatio, autoplay));
    add(new TutorialPickPresenter());
    add(new TutorialItemPresenter());
    add(new TutorialThumbScrollTriggerPresenter());
    if (showScrollbar) {
      add(new TutorialThumbScrollbarPresenter());
    }
  }

  @BindView(R.id.tutorial_title)
  TextView title;

  @BindView(R.id.tutorial_count)
  TextView tutorialCount;

  TutorialInfo tutorialInfo;

  @Override
  protected void onBind() {
    // tutorialInfo must be set before binding; name and contentCnt go straight into the two text
    // views, with the count wrapped in fixed text.
    title.setText(tutorialInfo.name);
    tutorialCount.setText("共" + tutorialInfo.contentCnt + "个视频");
  }
}
