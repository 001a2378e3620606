/*
 * Pairs a feed with the source that PlantRunnable and UnplantRunnable put into the StatInfo they
 * send.
 */
package com.kuaishou.athena.business.detail.action;

import com.kuaishou.athena.model.FeedInfo;

public final class PlantHolder {
    final FeedInfo feed;
    final String source;

    public PlantHolder(FeedInfo feedInfo, String str) {
        this.feed = feedInfo;
        this.source = str;
    }
}
