/*
 * Opens the full tutorial list when the user over-scrolls the thumbnail strip far enough. onCreate
 * enables nested scrolling on the list and registers a listener on the over-scroll layer that acts
 * once the reported percentage reaches 1.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.kuaishou.athena.business.skill.TutorialListActivity;
import com.kuaishou.athena.business.skill.widget.OverScrollLayer;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.utils.IntentLauncher;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import org.parceler.Parcels;

public class TutorialThumbScrollTriggerPresenter extends Presenter {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.over_scroll)
  OverScrollLayer overscrollLayer;

  TutorialInfo tutorialInfo;

  @Override
  protected void onCreate() {
    super.onCreate();
    // Lets the list dispatch nested scroll events to the views that enclose it.
    recyclerView.setNestedScrollingEnabled(true);
    overscrollLayer.addOverScrollListener(percent -> {
      // Only a full over-scroll launches the list; any smaller percentage does nothing. The
      // current tutorialInfo is read at that moment, not in onCreate.
      if (percent >= 1f) {
        Intent intent = new Intent(getContext(), TutorialListActivity.class);
        // The tutorial is wrapped with Parceler under the "extra_tutorial" key.
        intent.putExtra("extra_tutorial", Parcels.wrap(tutorialInfo));
        IntentLauncher.startActivitySafely(getContext(), intent);
      }
    });
  }
}
