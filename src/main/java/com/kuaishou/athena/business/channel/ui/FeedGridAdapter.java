/*
 * Shows FeedInfo items in a grid. Every row inflates the same grid-item layout and is bound by a
 * chain of four presenters: cover, avatar, like and click. View types only split items by feed
 * type, and channelType from the constructor is passed on to the click presenter.
 */
package com.kuaishou.athena.business.channel.ui;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.business.channel.presenter.FeedAvatarPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedClickPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedLikePresenter;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.ViewInflater;

public final class FeedGridAdapter extends FeedAdapter<FeedInfo> {
    private int channelType;

    public FeedGridAdapter(int i) {
        this.channelType = i;
    }

    @Override
    protected final View onCreateItemView(ViewGroup viewGroup, int i) {
        return ViewInflater.inflate(viewGroup, R.layout.channel_feed_grid_item);
    }

    @Override
    public final int getItemViewType(int i) {
        FeedInfo feedInfo = (FeedInfo) getItem(i);
        // Shifts feed types up by one so that 0 stays reserved for a missing item; feed type 2
        // gives view type 3.
        return feedInfo == null ? 0 : feedInfo.getFeedType() + 1;
    }

    @Override
    protected final RecyclerPresenter onCreatePresenter(int i) {
        RecyclerPresenter recyclerPresenter = new RecyclerPresenter();
        // Each call builds a new chain in this fixed order, with the cover presenter built from
        // the byte 0.
        recyclerPresenter.add(new FeedCoverPresenter((byte) 0)).add(new FeedAvatarPresenter()).add(new FeedLikePresenter()).add(new FeedClickPresenter(this.channelType));
        return recyclerPresenter;
    }
}
