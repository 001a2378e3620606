/*
 * Wraps each feed response in a ProfileFeedAdapter.FeedPage together with the adapter's result
 * function. The page uses that function later to extract its items.
 */
package com.kuaishou.athena.business.mine.feed;

import com.kuaishou.athena.model.response.HomeFeedResponse;

import io.reactivex.functions.Function;

final class FeedPageMapper implements Function {
    private final ProfileFeedAdapter adapter;

    @Override
    public final Object apply(Object o) {
        ProfileFeedAdapter adapter = this.adapter;
        HomeFeedResponse response = (HomeFeedResponse) o;
        // The function is read from the adapter on every emission, not captured at construction.
        return new ProfileFeedAdapter.FeedPage(response, adapter.resultFunction);
    }

    FeedPageMapper(ProfileFeedAdapter adapter) {
        this.adapter = adapter;
    }

}
