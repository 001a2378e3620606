/*
 * Pages through the tutorials a user is learning in one skill. Each response is wrapped in a
 * LearningSkillPage, its cursor is saved for the next call, and its SkillInfo is posted as a
 * SkillHolder that the learning header and footer presenters match by id. A refresh rebuilds the
 * list with a category marker at the front.
 */
package com.kuaishou.athena.business.skill.request;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.get.model.TutorialCategoryInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.response.SkillLearningResponse;
import com.kuaishou.athena.model.wrapper.SkillWrappers;
import com.kuaishou.athena.retrofit.pagemodel.PageModel;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class LearningSkillRequest extends BasePageAdapter<LearningSkillRequest.LearningSkillPage, TutorialInfo> {
    private String skillId;
    private String cursor;

    public LearningSkillRequest(String str) {
        this.skillId = str;
    }

    @Override
    protected final Observable<LearningSkillPage> createObservable() {
        // A refresh, or a load with no saved cursor, sends an empty string, so a refresh ignores
        // the position reached by earlier loads.
        String requestCursor = needsRefresh() || this.cursor == null ? "" : this.cursor;
        return KwaiApp.getApiService().learningSkill(this.skillId, requestCursor).map(new ResultUnwrapper<>()).map(LearningSkillPage::new)
                .doOnNext(page -> {
                    // The cursor is saved before the page reaches appendItems, so the next
                    // createObservable call continues from this response.
                    this.cursor = page.response.cursor;
                    EventBus.getDefault().post(new SkillWrappers.SkillHolder(page.response.skillInfo));
                });
    }

    @Override
    public final void appendItems(LearningSkillPage learningSkillPage, List<TutorialInfo> list) {
        // Only the refresh path is handled here. It clears earlier items so a reload does not
        // stack on old results, and later pages use the base append.
        if (needsRefresh()) {
            list.clear();
            List<TutorialInfo> items = learningSkillPage.getItems();
            // Category marker 2 stands for an empty list, marker 1 precedes the items.
            if (items == null || items.size() <= 0) {
                list.add(new TutorialCategoryInfo(2));
            } else {
                list.add(new TutorialCategoryInfo(1));
                // Without duplicates allowed, each item is checked with contains, which relies on
                // TutorialInfo equality and scans the list once per item.
                if (allowDuplicates()) {
                    list.addAll(items);
                } else {
                    for (TutorialInfo tutorialInfo : items) {
                        if (!list.contains(tutorialInfo)) {
                            list.add(tutorialInfo);
                        }
                    }
                }
            }
            return;
        }
        super.appendItems(learningSkillPage, list);
    }

    static final class LearningSkillPage implements PageModel<TutorialInfo> {
        SkillLearningResponse response;

        LearningSkillPage(SkillLearningResponse skillLearningResponse) {
            this.response = skillLearningResponse;
        }

        @Override
        public final List<TutorialInfo> getItems() {
            return this.response == null ? null : this.response.learningTutorials;
        }

        @Override
        public final boolean hasMore() {
            // Example: a cursor of "20" means more pages follow, while null, an empty string or
            // "-1" ends paging.
            return this.response != null && !StringUtils.isEmpty(this.response.cursor) && !"-1".equals(this.response.cursor);
        }
    }
}
