/*
 * Gson model of the feed-detail reply, presented as a one-item page with no more pages.
 */
package com.kuaishou.athena.business.detail.api;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;

import java.util.ArrayList;
import java.util.List;

public final class FeedDetailResponse implements PageModel<FeedInfo> {
    @SerializedName("feedInfo")
    public FeedInfo feedInfo;

    @Override
    public final List<FeedInfo> getItems() {
        List<FeedInfo> arrayList = new ArrayList<>();
        // The list always has exactly one entry, and that entry is null when Gson found no
        // feedInfo in the reply.
        arrayList.add(this.feedInfo);
        return arrayList;
    }

    @Override
    public final boolean hasMore() {
        return false;
    }
}
