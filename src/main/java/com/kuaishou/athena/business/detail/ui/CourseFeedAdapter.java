/*
 * Builds the rows of the course feed list from one item layout, each driven by a chain of cover,
 * click and tutorial-info presenters. All rows share one extras map, handed to the presenters
 * through the caller context under the name "EXTRA". setPlayingFeed writes the playing feed into
 * that map and redraws every row, so presenters can read it when they bind.
 */
package com.kuaishou.athena.business.detail.ui;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.business.channel.presenter.FeedClickPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenter;
import com.kuaishou.athena.business.detail.presenter.TutorialInfoPresenter;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.galvivo.uget.R;
import com.smile.inject.core.provider.NamedConsumer;
import com.velbeno.utility.ViewInflater;

import java.util.HashMap;
import java.util.Map;

public final class CourseFeedAdapter extends FeedAdapter<FeedInfo> {
    /** Handed to the row presenters as "EXTRA". */
    final Map<String, Object> extras = new HashMap<>();

    @Override
    public Object getCallerContext() {
        // Each call builds a new NamedConsumer, but each one wraps the same extras map, so later
        // puts are visible through it.
        return new NamedConsumer("EXTRA", extras);
    }

    /**
     * The feed is stored under "playingFeed" in extras before notifyDataSetChanged() is called, so that call
     * already sees the new value.
     */
    public final void setPlayingFeed(FeedInfo feedInfo) {
        this.extras.put("playingFeed", feedInfo);
        notifyDataSetChanged();
    }

    @Override
    protected final View onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return ViewInflater.inflate(parent, R.layout.detail_course_feed_item);
    }

    @Override
    protected final RecyclerPresenter onCreatePresenter(int viewType) {
        RecyclerPresenter presenter = new RecyclerPresenter();
        // Presenters run in the order they are added. The arguments 1.0f and 4 are passed through
        // as given.
        presenter.add(new FeedCoverPresenter(1.0f)).add(new FeedClickPresenter(4)).add(new TutorialInfoPresenter());
        return presenter;
    }
}
