/*
 * Loads the detail feed of one tutorial and keeps the latest TutorialInfo returned for it.
 * TutorialDetailConsumer uses that stored tutorial to spot an unlock between loads.
 */
package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.TutorialFeedResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

public final class TutorialDetailRequest extends BasePageAdapter<TutorialFeedResponse, FeedInfo> {
    public TutorialInfo tutorial;
    public String tutorialId;

    public final void setTutorialId(String str) {
        this.tutorialId = str;
        // Clearing the stored tutorial means the first response for a new id cannot count as an
        // unlock.
        this.tutorial = null;
    }

    @Override
    protected final Observable<TutorialFeedResponse> createObservable() {
        return KwaiApp.getApiService().turtorialDetail(this.tutorialId).map(new ResultUnwrapper<>()).doOnNext(new TutorialDetailConsumer(this));
    }
}
