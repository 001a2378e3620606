/*
 * Pages through the feed items of one skill from the skill info endpoint, passing 0 as the second
 * argument where SkillTutorialsRequest passes 1. Before the items are appended, each response and
 * its SkillInfo are both posted on EventBus, which is how SkillInfoPresenter gets its data.
 */
package com.kuaishou.athena.business.skill.request;

import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.response.SkillResponse;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class SkillFeedRequest extends BasePageAdapter<SkillFeedRequest.SkillFeedPage, FeedInfo> {
    private String skillId;

    public SkillFeedRequest(String str) {
        this.skillId = str;
    }

    @Override
    protected final Observable<SkillFeedPage> createObservable() {
        // The next cursor comes from the last loaded page; a refresh or first load sends null.
        return KwaiApp.getApiService().skillInfo(this.skillId, 0, (needsRefresh() || this.lastPage == null) ? null : ((SkillFeedPage) this.lastPage).response.nextCursor).map(new ResultUnwrapper<>()).map(SkillFeedPage::new).doOnNext(page -> {
            EventBus.getDefault().post(page.response);
            // SkillInfoPresenter takes this SkillInfo only if its id equals the presenter's
            // skillId.
            EventBus.getDefault().post(page.response.skillInfo);
        });
    }

    static final class SkillFeedPage implements PageModel<FeedInfo> {
        SkillResponse response;

        SkillFeedPage(SkillResponse skillResponse) {
            this.response = skillResponse;
        }

        @Override
        public final List<FeedInfo> getItems() {
            return this.response.items;
        }

        @Override
        public final boolean hasMore() {
            return !TextUtils.isEmpty(this.response.nextCursor) && !this.response.nextCursor.equals("-1");
        }
    }
}
