/*
 * Loads pages of the mixed feed and reshapes the accumulated list into display rows: one
 * TutorialSection, then a SkillHeader with the skills or an EmptySkillItem, then a NoMoreFooter
 * once no more pages exist. Each merge unpacks the current rows back into tutorials and skills,
 * appends the new page, and rebuilds the rows.
 */
package com.kuaishou.athena.business.get2.list;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.velbeno.retrofit.functions.ResultUnwrapper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class MixPagePresenter extends BasePageAdapter<MixPage, Object> {
    @Override
    protected final Observable<MixPage> createObservable() {
        // A refresh, or having no page yet, sends a null cursor; otherwise the previous page's
        // nextCursor is sent.
        return KwaiApp.getApiService().myGet(needsRefresh() || lastPage == null ? null : ((MixPage) lastPage).nextCursor).map(new ResultUnwrapper<>());
    }

    @Override
    public final void appendItems(MixPage page, List<Object> items) {
        if (needsRefresh()) {
            // A refresh drops earlier rows, so only the new page is merged.
            items.clear();
        }
        List<Object> newItems = page.getItems();
        if (newItems == null || newItems.size() == 0) {
            // An empty page returns before rebuilding, leaving the rows as they were, or empty
            // after a refresh.
            return;
        }
        List<TutorialInfo> tutorialInfos = new ArrayList<>();
        List<SkillInfo> skillInfos = new ArrayList<>();
        // TutorialInfo and SkillInfo items are collected, the earlier tutorials from their
        // TutorialSection row; header, placeholder and footer rows are rebuilt below.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item == null) {
                continue;
            }
            if (item instanceof TutorialInfo) {
                tutorialInfos.add((TutorialInfo) item);
            } else if (item instanceof TutorialSection) {
                // Unpacking the section puts earlier tutorials ahead of the new page's tutorials.
                tutorialInfos.addAll(((TutorialSection) item).tutorials);
            } else if (item instanceof SkillInfo) {
                skillInfos.add((SkillInfo) item);
            }
        }
        for (int i = 0; i < newItems.size(); i++) {
            Object item = newItems.get(i);
            if (item == null) {
                continue;
            }
            if (item instanceof TutorialInfo) {
                tutorialInfos.add((TutorialInfo) item);
            } else if (item instanceof SkillInfo) {
                skillInfos.add((SkillInfo) item);
            }
        }
        // Example: rows [section(t1), header, s1] plus page [t2, s2] become [section(t1, t2),
        // header, s1, s2], with a footer appended when moreAvailable is false.
        items.clear();
        if (tutorialInfos.size() > 0) {
            items.add(new TutorialSection(tutorialInfos));
        }
        if (skillInfos.size() > 0) {
            items.add(new SkillHeader());
            items.addAll(skillInfos);
        } else {
            items.add(new EmptySkillItem());
        }
        if (!moreAvailable) {
            items.add(new NoMoreFooter());
        }
    }

    @Override
    public final boolean allowDuplicates() {
        return true;
    }
}
