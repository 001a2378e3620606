/*
 * Supplies pages of hot feed items to the paging base class, unwrapping each API result and
 * passing the previous page's cursor so successive calls continue the same list.
 */
package com.kuaishou.athena.business.find.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.response.FeedListResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public final class HotItemsRequest extends BasePageAdapter<FeedListResponse, FeedInfo> {
    @Override
    protected final Observable<FeedListResponse> createObservable() {
        // A refresh starts from the beginning; otherwise continue from the last page's cursor.
        return KwaiApp.getApiService().getHotItems((needsRefresh() || lastPage == null) ? null : lastPage.nextCursor).map(new ResultUnwrapper<>());
    }
}
