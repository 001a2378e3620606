/*
 * Pages tutorials from the API in the same way as the hot feed request: a refresh or first load
 * sends a null cursor, and each later load sends the last page's next cursor.
 */
package com.kuaishou.athena.business.find.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialListResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public final class TutorialsRequest extends BasePageAdapter<TutorialListResponse, TutorialInfo> {
    @Override
    protected final Observable<TutorialListResponse> createObservable() {
        return KwaiApp.getApiService().findTutorials((needsRefresh() || this.lastPage == null) ? null : this.lastPage.nextCursor).map(new ResultUnwrapper<>());
    }

    /**
     * Answers false when the paging base class asks whether duplicate items are allowed.
     */
    @Override
    public final boolean allowDuplicates() {
        return false;
    }
}
