/*
 * Opens the skill search web page when a search view is tapped and logs a CLICK_SEARCH event with
 * the current user id and the ids of the skills listed in the host fragment.
 * SearchPresenterInjector sets fragment, and the view binding wires whichever search views exist
 * to search().
 */
package com.kuaishou.athena.business.get2.presenter;

import android.os.Bundle;

import butterknife.OnClick;
import butterknife.Optional;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.get.model.SkillCategoryInfo;
import com.kuaishou.athena.business.get2.home.GetFragment;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.link.UrlHelper;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import java.util.List;

import org.json.JSONArray;

public class SearchPresenter extends Presenter {

    BaseFragment fragment;

    @OnClick({R.id.search, R.id.search_button})
    @Optional
    void search() {
        WebViewActivity.WebViewBuilder builder = WebViewActivity.newBuilder(getContext(),
                UrlHelper.buildUrl("/html/UGet/app/skill-search/index.html"));
        builder.hideTitle = true;
        builder.immersion = true;
        builder.swipeBack = false;
        builder.open();
        Bundle p = new Bundle();
        p.putString("user_id", KwaiApp.currentUser.getId());

        JSONArray skills=new JSONArray();
        // When fragment is not a GetFragment, skill_ids is logged as the empty array "[]".
        if(fragment!=null&&fragment instanceof GetFragment) {
            List items = ((GetFragment)fragment).getDataSource().getItems();

            for (int i = 0; i < items.size(); i++) {
                Object item=items.get(i);
                // Category entries are excluded: for items [SkillInfo a, SkillCategoryInfo b,
                // SkillInfo c], skill_ids holds only the ids of a and c, in list order.
                if(item!=null&&item instanceof SkillInfo&&!(item instanceof SkillCategoryInfo)) {
                    skills.put(((SkillInfo) item).id);
                }
            }
        }
        p.putString("skill_ids",skills.toString());

        KanasLog.logEvent("CLICK_SEARCH", p);
        // Timber's tag applies to the next log call only, so it is set right before d().
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("CLICK_SEARCH -- "+p.toString(), new Object[0]);
    }
}
