/*
 * Paged loader for a user's tutorials. It uses the same profile API and cursor scheme as the feed
 * adapter, but has no item extractor: each response is unwrapped, its author info is posted on
 * EventBus, and it is wrapped in a TutorialPage whose items are the response's tutorial list.
 */
package com.kuaishou.athena.business.mine.feed;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.HomeFeedResponse;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ProfileTutorialAdapter extends BasePageAdapter<ProfileTutorialAdapter.TutorialPage, TutorialInfo> {
    private int pageSize;
    private String profileUserId;

    public ProfileTutorialAdapter(int pageSize, String profileUserId) {
        this.pageSize = pageSize;
        this.profileUserId = profileUserId;
    }

    @Override
    protected final Observable<TutorialPage> createObservable() {
        // The cursor is null for the first load or a refresh, and otherwise the last page's
        // nextCursor; the boolean marks the signed-in user's own profile.
        return KwaiApp.getApiService().getProfile(profileUserId, KwaiApp.currentUser.userId.equals(profileUserId), pageSize, lastPage != null && !needsRefresh() ?
                ((TutorialPage) lastPage).response.nextCursor : null).map(new ResultUnwrapper<>())
                .doOnNext(response -> {
                    // Only responses that carry author info post it.
                    if (response != null && response.authorInfo != null) {
                        EventBus.getDefault().post(response.authorInfo);
                    }
                })
                .map(TutorialPage::new);
    }

    static final class TutorialPage implements PageModel<TutorialInfo> {
        /**
         * Raw response, kept so the next request can read its nextCursor.
         */
        HomeFeedResponse response;

        TutorialPage(HomeFeedResponse homeFeedResponse) {
            response = homeFeedResponse;
        }

        @Override
        public final List<TutorialInfo> getItems() {
            // Returned as stored, with no copy and no null check.
            return response.tutorialInfos;
        }

        @Override
        public final boolean hasMore() {
            return (response.hasMore());
        }
    }
}
