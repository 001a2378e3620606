/*
 * Pages through all tutorials from the API and unwraps each result. NextCursorConsumer copies each
 * response's nextCursor back into cursor, so the next load continues from there. page is sent as
 * is and is not changed in this class.
 */
package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialListResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public final class AllTutorialsRequest extends BasePageAdapter<TutorialListResponse, TutorialInfo> {
    public String cursor;
    public int page;

    @Override
    protected final Observable<TutorialListResponse> createObservable() {
        // A cursor of "-1" is sent as no cursor.
        return KwaiApp.getApiService().allTutorials((this.cursor == null || this.cursor.equals("-1")) ? null : this.cursor, this.page).map(new ResultUnwrapper<>()).doOnNext(new NextCursorConsumer(this));
    }
}
