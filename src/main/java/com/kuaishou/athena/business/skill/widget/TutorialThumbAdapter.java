/*
 * Feeds TutorialInfo items into a list where every item, whatever its view type, is inflated from
 * tutorial_thumb_layout. Each item is bound by a TutorialLogPresenter holding a
 * TutorialThumbPresenter plus optional pick-index and track presenters.
 */
package com.kuaishou.athena.business.skill.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.business.skill.presenter.TutorialLogPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialPickIndexPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbTrackPresenter;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.galvivo.uget.R;

public final class TutorialThumbAdapter extends FeedAdapter<TutorialInfo> {

  public PageLogger pageLogger;

  private boolean autoPlay = true;
  public float thumbAspectRatio = 0.59f;
  public boolean showTitle = true;
  public boolean showPickIndex = false;
  public boolean showTrack;

  @Override
  public final Object getCallerContext() {
    // Returns pageLogger as the caller context; it stays null until a caller assigns it.
    return pageLogger;
  }

  @Override
  protected final RecyclerPresenter onCreatePresenter(int viewType) {
    // The public flags are read each time a presenter is built here, so a change affects only
    // presenters built afterwards.
    RecyclerPresenter presenter = new TutorialLogPresenter();
    presenter.add(new TutorialThumbPresenter(autoPlay, thumbAspectRatio, showTitle));
    if (showPickIndex) {
      presenter.add(new TutorialPickIndexPresenter());
    }
    if (showTrack) {
      presenter.add(new TutorialThumbTrackPresenter());
    }
    return presenter;
  }

  @Override
  protected final View onCreateItemView(ViewGroup parent, int viewType) {
    // Inflated against the parent for its layout params but not attached to it.
    return LayoutInflater.from(parent.getContext())
        .inflate(R.layout.tutorial_thumb_layout,
            parent,
            false);
  }
}
