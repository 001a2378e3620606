/*
 * Shows the paged tutorial list in a vertical RecyclerView, backed by a TutorialsRequest data
 * source and an adapter whose presenters log and render each tutorial thumbnail. The fragment is
 * subscribed to the default EventBus between onCreateView and onDestroyView. Through those events
 * it keeps loaded tutorials in step with unlocks, pick changes, skill removals and full reloads. A
 * feed tab button returns to the hot feed through the listener FindFragment sets, and a search
 * button opens a web page. The PageLogger is flushed when the page is hidden.
 */
package com.kuaishou.athena.business.find.tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.find.request.TutorialsRequest;
import com.kuaishou.athena.business.get.decoration.GroupDividerDecoration;
import com.kuaishou.athena.business.skill.presenter.TutorialLogPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbPresenter;
import com.kuaishou.athena.common.webview.WebViewActivity;
import com.kuaishou.athena.link.UrlHelper;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.SkillWrappers;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.model.wrapper.EmptyMarker;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewInflater;

import timber.log.Timber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TutorialFragment extends RecyclerFragment {
    FindFragment.TabSelectListener tabListener;
    View feedTab;
    View searchButton;

    /**
     * These three are created with the fragment instance, not its view, so createDataSource and
     * createPageList return the same objects on every call.
     */
    private TutorialsRequest tutorialRequest = new TutorialsRequest();
    private TutorialAdapter adapter = new TutorialAdapter();
    private PageLogger pageLogger = new PageLogger();

    /**
     * Every row uses view type 0 and the tutorial_thumb_layout. The caller context given to
     * presenters is the PageLogger set in createPageList.
     */
    public static final class TutorialAdapter extends FeedAdapter<TutorialInfo> {
        PageLogger logger;

        @Override
        public final int getItemViewType(int position) {
            return 0;
        }

        @Override
        protected final View onCreateItemView(ViewGroup parent, int viewType) {
            return ViewInflater.inflate(parent, R.layout.tutorial_thumb_layout);
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int viewType) {
            // TutorialLogPresenter is the root and TutorialThumbPresenter is added as its child,
            // so both bind each row.
            RecyclerPresenter presenter = new TutorialLogPresenter();
            presenter.addPresenter(new TutorialThumbPresenter(false, 0.59f, true));
            return presenter;
        }

        @Override
        public final Object getCallerContext() {
            return logger;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if a subscriber registers twice, and onCreateView can run again on the
        // same instance, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addItemDecoration(new GroupDividerDecoration(view.getContext()));

        // The layout may lack either view, so each listener is attached only when its view is
        // found.
        feedTab = view.findViewById(R.id.feed_tab);
        if (feedTab != null) {
            feedTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // tabListener is set by FindFragment once this fragment is ready; until then,
                    // clicks do nothing.
                    if (tabListener != null) {
                        tabListener.onPageSelected(0);
                    }
                }
            });
        }

        searchButton = view.findViewById(R.id.search);
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Opens skill search full-screen with no title bar and with swipe-back off,
                    // then logs the click with the current user's id.
                    WebViewActivity.WebViewBuilder builder = WebViewActivity.newBuilder(v.getContext(),
                            UrlHelper.buildUrl("/html/UGet/app/skill-search/index.html"));
                    builder.hideTitle = true;
                    builder.immersion = true;
                    builder.swipeBack = false;
                    builder.open();
                    Bundle params = new Bundle();
                    params.putString("user_id", KwaiApp.currentUser.getId());
                    KanasLog.logClickEvent("CLICK_SEARCH", params);
                    Timber.tag("LOG_SDK_TAG");
                    Timber.d("CLICK_SEARCH -- " + params.toString(), new Object[0]);
                }
            });
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.find_tutorial_layout;
    }

    @Override
    protected final void onInvisible(boolean userVisible) {
        super.onInvisible(userVisible);
        // Pending log entries are flushed when the page is hidden from the user or when the
        // activity is finishing.
        if (!userVisible || getActivity() != null && getActivity().isFinishing()) {
            pageLogger.flush();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This mirrors the guarded registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialWrapper event) {
        if (event == null) {
            return;
        }
        TutorialInfo eventInfo = event.tutorialInfo;
        // Only an unlocked tutorial with at least one feed entry can unlock items that match it.
        if (eventInfo == null || eventInfo.locked || eventInfo.feedInfos == null || eventInfo.feedInfos.size() <= 0) {
            return;
        }
        // Matches are unlocked in the page loader's items, and then separately in the adapter's
        // items. Matching uses TutorialInfo.equals.
        if (pageLoader != null && pageLoader.getItems() != null && pageLoader.getItems().size() > 0) {
            for (int i = 0; i < pageLoader.getItems().size(); i++) {
                if (pageLoader.getItems().get(i) != null && pageLoader.getItems().get(i) instanceof TutorialInfo) {
                    TutorialInfo pageLoaderTutorialInfo = (TutorialInfo) pageLoader.getItems().get(i);
                    if (pageLoaderTutorialInfo != null && pageLoaderTutorialInfo.equals(eventInfo) && pageLoaderTutorialInfo.locked && !eventInfo.locked) {
                        pageLoaderTutorialInfo.unlockTutorial(eventInfo);
                    }
                }
            }
        }

        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            boolean notifyChange = false;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (adapter.items.get(i) != null) {
                    TutorialInfo adapterTutorialInfo = adapter.items.get(i);
                    // Any equal item triggers a redraw, even one that was already unlocked.
                    if (adapterTutorialInfo != null && adapterTutorialInfo.equals(eventInfo)) {
                        notifyChange = true;
                        if (adapterTutorialInfo.locked && !eventInfo.locked) {
                            adapterTutorialInfo.unlockTutorial(eventInfo);
                        }
                    }
                }
            }
            // The list is refreshed once after the scan, not once per match.
            if (notifyChange) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialFlagWrapper event) {
        // A flagged event cancels any load in progress and reloads. Otherwise, each equal item
        // whose pick flag differs is replaced by the event's object.
        if (event != null && event.isFlagged) {
            cancelLoading();
            requestData();
        } else if (event.tutorialInfo != null && adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (event.tutorialInfo.equals(adapter.items.get(i))) {
                    if (event.tutorialInfo.pick != adapter.items.get(i).pick) {
                        adapter.setItem(i, event.tutorialInfo);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrappers.TutorialOnlyWrapper event) {
        // This is the same pick sync as the unflagged branch above, with no reload option.
        if (event != null && event.tutorialInfo != null && adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                if (event.tutorialInfo.equals(adapter.items.get(i))) {
                    if (event.tutorialInfo.pick != adapter.items.get(i).pick) {
                        adapter.setItem(i, event.tutorialInfo);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SkillWrappers.SkillSourceWrapper skillSourceWrapper) {
        // For a non-empty skill id, each picked tutorial of that skill is unpicked in place and
        // its row is redrawn.
        if (skillSourceWrapper.skillInfo != null && !StringUtils.isEmpty(skillSourceWrapper.skillInfo.id)
                && adapter != null && adapter.items != null) {
            for (int i = 0; i < adapter.items.size(); i++) {
                TutorialInfo tutorialInfo = adapter.items.get(i);
                if (tutorialInfo != null && skillSourceWrapper.skillInfo.id.equals(tutorialInfo.skillId)) {
                    if (tutorialInfo.pick) {
                        tutorialInfo.pick = false;
                        adapter.refreshItem(i);
                    }
                }
            }
        }
    }

    @Override
    protected final void onVisible(boolean userVisible) {
        super.onVisible(userVisible);
        // Data is loaded only when the list is empty, so returning to the tab keeps the pages
        // already loaded. The page show is logged on every call.
        if (isEmpty()) {
            requestData();
        }
        Bundle params = new Bundle();
        params.putString("user_id", KwaiApp.currentUser.getId());
        KanasLog.logPageShow("HOT_TUTORIAL_TAB", params);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("HOT_TUTORIAL_TAB ENTER -- " + params, new Object[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyMarker event) {
        // The list is cleared first, so the reload starts from empty.
        clearData();
        requestData();
    }

    @Override
    protected final boolean isAutoLoadEnabled() {
        // Loading of further pages follows fragment visibility, so a hidden tab pages in no data.
        return fragmentVisible;
    }

    @Override
    protected final FeedAdapter createPageList() {
        // The adapter is linked to the logger before it is returned, so presenters receive the
        // logger through getCallerContext.
        adapter.logger = pageLogger;
        return adapter;
    }

    @Override
    protected final PageDataSource createDataSource() {
        return tutorialRequest;
    }

    @Override
    protected final RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(KwaiApp.getInstance());
    }
}
