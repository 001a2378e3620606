/*
 * Paged loader for a user's profile feed. Each page is fetched from the profile API with a cursor
 * taken from the previous page, author info in the response is posted on EventBus, and the
 * response is wrapped in a FeedPage. FeedPage turns the response into feed items, either through
 * the optional result function or through the response's own item list.
 */
package com.kuaishou.athena.business.mine.feed;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.response.HomeFeedResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.ResultFunction;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ProfileFeedAdapter extends BasePageAdapter<ProfileFeedAdapter.FeedPage, FeedInfo> {
    private int pageSize;
    private String profileUserId;
    /**
     * Optional extractor of feed items from a response; when it is null, FeedPage falls back to
     * response.getItems(). FeedPageMapper reads it for every page.
     */
    ResultFunction<HomeFeedResponse, List<FeedInfo>> resultFunction;

    public ProfileFeedAdapter(int pageSize, String profileUserId, ResultFunction<HomeFeedResponse, List<FeedInfo>> resultFunction) {
        this.pageSize = pageSize;
        this.profileUserId = profileUserId;
        this.resultFunction = resultFunction;
    }

    @Override
    protected final Observable<FeedPage> createObservable() {
        // The boolean is true when the profile belongs to the signed-in user. The cursor is the
        // last page's nextCursor for a follow-on load, and null for the first load or a refresh,
        // so the feed restarts from its beginning.
        return KwaiApp.getApiService().getProfile(profileUserId, (KwaiApp.currentUser.userId.equals(profileUserId)), pageSize, lastPage != null && !needsRefresh() ? ((FeedPage) lastPage).response.nextCursor : null)
                .map(new ResultUnwrapper<>()).doOnNext(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        HomeFeedResponse response = (HomeFeedResponse) o;
                        // Every page that carries author info posts it to EventBus subscribers; a
                        // response without it posts nothing.
                        if (response != null && response.authorInfo != null) {
                            EventBus.getDefault().post(response.authorInfo);
                        }
                    }
                })
                .map(new FeedPageMapper(this));
    }

    /**
     * Refresh is offered only while nothing has been loaded.
     */
    public final boolean isRefreshable() {
        return isEmpty();
    }

    public final boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * One fetched page; it keeps the raw response so that the next request can read its
     * nextCursor.
     */
    static final class FeedPage implements PageModel<FeedInfo> {
        HomeFeedResponse response;
        private ResultFunction<HomeFeedResponse, List<FeedInfo>> resultFunction;

        FeedPage(HomeFeedResponse homeFeedResponse, ResultFunction<HomeFeedResponse, List<FeedInfo>> function) {
            response = homeFeedResponse;
            resultFunction = function;
        }

        @Override
        public final List<FeedInfo> getItems() {
            // A null function means the response's own item list is used unchanged.
            return resultFunction == null ? response.getItems() : resultFunction.apply(response);
        }

        @Override
        public final boolean hasMore() {
            return (response.hasMore());
        }
    }
}
