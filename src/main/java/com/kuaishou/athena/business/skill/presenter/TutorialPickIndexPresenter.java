/*
 * Replaces the pick button with a learning-progress label for a tutorial. onCreate hides the pick
 * view and shows the label, and onBind fills the label from tutorialInfo.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.TutorialInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

public class TutorialPickIndexPresenter extends Presenter {

  @BindView(R.id.pick)
  View pickView;

  @BindView(R.id.picked_track)
  TextView pickedTrack;

  TutorialInfo tutorialInfo;

  @Override
  protected final void onCreate() {
    super.onCreate();
    if (pickView != null) {
      pickView.setVisibility(View.GONE);
    }
    pickedTrack.setVisibility(View.VISIBLE);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    if (tutorialInfo != null) {
      // A negative latestFeedIndex selects the fixed not-studied text. Otherwise the label shows
      // finished out of total after the prefix; for example, learnFinishCount 3 and contentCnt 10
      // give 3/10.
      if (tutorialInfo.latestFeedIndex < 0)
        pickedTrack.setText("未学习");
      else
        pickedTrack.setText(String.format("学习进度%d/%d", tutorialInfo.learnFinishCount, tutorialInfo.contentCnt));
    }
  }
}
