/*
 * Pages through the tutorials of one skill from the same skill info endpoint that SkillFeedRequest
 * uses, passing 1 instead of 0 and reading tutorialInfos instead of items. Unlike the feed
 * request, it posts nothing on EventBus. The page wrapper and its response field are public.
 */
package com.kuaishou.athena.business.skill.request;

import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.SkillResponse;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.List;

public final class SkillTutorialsRequest extends BasePageAdapter<SkillTutorialsRequest.SkillTutorialsPage, TutorialInfo> {
    private String skillId;

    public SkillTutorialsRequest(String str) {
        this.skillId = str;
    }

    @Override
    protected final Observable<SkillTutorialsPage> createObservable() {
        // The cursor is taken from the previous page's response; a refresh or first load sends
        // null.
        return KwaiApp.getApiService().skillInfo(this.skillId, 1, (needsRefresh() || this.lastPage == null) ? null : ((SkillTutorialsPage) this.lastPage).response.nextCursor).map(new ResultUnwrapper<>()).map(SkillTutorialsPage::new);
    }

    public static final class SkillTutorialsPage implements PageModel<TutorialInfo> {
        public SkillResponse response;

        SkillTutorialsPage(SkillResponse skillResponse) {
            this.response = skillResponse;
        }

        @Override
        public final List<TutorialInfo> getItems() {
            return this.response.tutorialInfos;
        }

        @Override
        public final boolean hasMore() {
            return !TextUtils.isEmpty(this.response.nextCursor) && !this.response.nextCursor.equals("-1");
        }
    }
}
