/*
 * Loads one feed's details as a single page for the paging framework. createObservable calls the
 * feed-detail API for feedId, unwraps the result and wraps the response in a FeedDetailPage. That
 * page's hasMore always returns false, so no next page is requested.
 */
package com.kuaishou.athena.business.detail.api;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class FeedDetailRequest extends BasePageAdapter<FeedDetailRequest.FeedDetailPage, FeedInfo> {
    private String feedId;

    static final class FeedDetailPage implements PageModel<FeedInfo> {
        FeedDetailResponse response;

        FeedDetailPage(FeedDetailResponse feedDetailResponse) {
            this.response = feedDetailResponse;
        }

        @Override
        public final List<FeedInfo> getItems() {
            // A null response yields an empty list rather than null.
            return this.response == null ? new ArrayList<>() : this.response.getItems();
        }

        @Override
        public final boolean hasMore() {
            return false;
        }
    }

    public FeedDetailRequest(String str) {
        this.feedId = str;
    }

    @Override
    protected final Observable<FeedDetailPage> createObservable() {
        // ResultUnwrapper takes the response out of the API's result wrapper before it becomes a
        // page.
        return KwaiApp.getApiService().feedDetail(this.feedId, null).map(new ResultUnwrapper<>()).map(FeedDetailPage::new);
    }
}
