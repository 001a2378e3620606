/*
 * Shows the tutorials a user is learning for one skill: a header presenter and a footer presenter
 * are bound to the skill id, around a list from LearningSkillRequest. List items are either
 * tutorials or TutorialCategoryInfo markers. While the view exists, EventBus messages keep the
 * list in step: a skill update retitles the title bar, a pick inserts the tutorial under the
 * category marker, an unpick removes it, and an EmptyPlaceholder marks the list stale while
 * hidden. Each local change sets needsRefresh, so the next onResume reloads from the server.
 * EventBus registration happens in onViewCreated and is undone in onDestroyView.
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.get.model.TutorialCategoryInfo;
import com.kuaishou.athena.business.skill.request.LearningSkillRequest;
import com.kuaishou.athena.business.skill.presenter.SkillLearningFooterPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillLearningHeaderPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialPickIndexPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbTrackPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialLogPresenter;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.EmptyPlaceholder;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.LocaleUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class SkillLearningFragment extends RecyclerFragment<TutorialInfo> {

    private String skillId;
    private SkillLearningHeaderPresenter headerPresenter;
    private SkillLearningFooterPresenter footerPresenter;

    /**
     * Passed to every row presenter as caller context and flushed in onInvisible.
     */
    private PageLogger pageLogger = new PageLogger();
    /**
     * Set when local edits or log uploads may have left the list out of date; onResume clears it
     * and reloads once.
     */
    private boolean needsRefresh = false;

    private PageEvent kanasParams;

    private TitleBar titleBar;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Read before super.onViewCreated so that createDataSource has the id if the base class
        // creates the request during that call.
        this.skillId = getActivity().getIntent().getStringExtra(SkillLearningActivity.EXTRA_SKILL_ID);
        super.onViewCreated(view, bundle);
        // The presenters are assigned only in getHeaderViews and getFooterViews, so these calls
        // rely on super.onViewCreated having requested the header and footer views first.
        this.headerPresenter.bind(this.skillId);
        this.footerPresenter.bind(this.skillId);
        this.titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        // Paired with the unregister in onDestroyView; registering again without that unregister
        // makes EventBus throw.
        EventBus.getDefault().register(this);
        Bundle bundle2 = new Bundle();
        bundle2.putString("user_id", KwaiApp.currentUser.getId());
        bundle2.putString("skill_id", this.skillId);
        this.kanasParams = new PageEvent.Builder().setPageName("LEANRING_MANAGEMENT").setParams(bundle2).build();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.needsRefresh) {
            // Cleared before requestData so one batch of changes causes a single reload.
            this.needsRefresh = false;
            requestData();
        }
        KanasLog.enterPage(this.kanasParams);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("LEANRING_MANAGEMENT ENTER", new Object[0]);
    }

    @Override
    protected final void onInvisible(boolean z) {
        super.onInvisible(z);
        // Flushes when z is false, or when z is true and the activity is finishing.
        if (!z || (getActivity() != null && getActivity().isFinishing())) {
            this.pageLogger.flush();
        }
    }

    @Override
    public final List<View> getHeaderViews() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.skill_learning_header, (ViewGroup) null);
        // A new presenter is created on each request for header views, and onDestroyView destroys
        // only the latest one; getFooterViews works the same way.
        this.headerPresenter = new SkillLearningHeaderPresenter();
        this.headerPresenter.create(inflate);
        ArrayList arrayList = new ArrayList();
        arrayList.add(inflate);
        return arrayList;
    }

    @Override
    protected final List<View> getFooterViews() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.skill_learning_footer, (ViewGroup) null);
        this.footerPresenter = new SkillLearningFooterPresenter();
        this.footerPresenter.create(inflate);
        ArrayList arrayList = new ArrayList();
        arrayList.add(inflate);
        return arrayList;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.skill_learning_fragment;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (this.headerPresenter != null) {
            this.headerPresenter.destroy();
        }
        if (this.footerPresenter != null) {
            this.footerPresenter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessage(SkillInfo skillInfo) {
        // Only updates for this fragment's skill retitle the page; titleBar stays null until
        // onViewCreated has looked it up.
        if (skillInfo != null && LocaleUtils.equals(skillInfo.id, this.skillId) && this.titleBar != null) {
            this.titleBar.setTitle(skillInfo.name);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUnPick(TutorialFlagWrappers.TutorialOnlyWrapper tutorialOnlyWrapper) {
        // Finds the first loaded item whose id matches the unpicked tutorial; if none matches,
        // nothing changes and no refresh is scheduled.
        if (getDataSource().getItems() != null) {
            TutorialInfo tutorialInfo = null;
            Iterator<TutorialInfo> it = getDataSource().getItems().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                TutorialInfo next = it.next();
                if (LocaleUtils.equals(next.id, tutorialOnlyWrapper.tutorialInfo.id)) {
                    tutorialInfo = next;
                    break;
                }
            }
            if (tutorialInfo != null) {
                getDataSource().removeItem(tutorialInfo);
                // only the category header is left: show the empty category instead
                if (getDataSource().getItems().size() == 1) {
                    TutorialInfo tutorialInfo2 = (TutorialInfo) getDataSource().getItems().get(0);
                    if (tutorialInfo2 instanceof TutorialCategoryInfo) {
                        getDataSource().removeItem(tutorialInfo2);
                        // The header is replaced by a type-2 category, which the adapter draws as
                        // the empty layout. For example, items [header(1), A] become [header(1)]
                        // after A is removed, then [empty(2)].
                        getDataSource().addItem(new TutorialCategoryInfo(2));
                    }
                }
                // Pushes pageLoader's current items to the adapter and redraws every row, because
                // items were removed in place.
                this.pageList.setList(this.pageLoader.getItems());
                this.pageList.notifyDataSetChanged();
                this.needsRefresh = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPick(TutorialFlagWrappers.TutorialFlagWrapper tutorialFlagWrapper) {
        // Picks for other skills are ignored.
        if (LocaleUtils.equals(tutorialFlagWrapper.tutorialInfo.skillId, this.skillId)) {
            // With one item, the list is reset to a single type-1 category header, so a lone empty
            // marker left by onUnPick is replaced before the insert.
            if (getDataSource().getItems().size() == 1) {
                getDataSource().getItems().clear();
                getDataSource().getItems().add(new TutorialCategoryInfo(1));
            }
            // Index 1 places the new tutorial right after the category header at index 0, so the
            // newest pick is shown first; e.g. [header, A] becomes [header, new, A].
            getDataSource().insertItem(1, tutorialFlagWrapper.tutorialInfo);
            this.pageList.setList(getDataSource().getItems());
            this.pageList.notifyDataSetChanged();
            this.needsRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLogUpload(EmptyPlaceholder emptyPlaceholder) {
        // Marks the list stale only while the fragment is hidden; a visible list is left
        // unchanged.
        if (!this.needsRefresh && !this.fragmentVisible) {
            this.needsRefresh = true;
        }
    }

    @Override
    protected final FeedAdapter<TutorialInfo> createPageList() {
        return new TutorialListAdapter((byte) 0);
    }

    @Override
    protected final PageDataSource<?, TutorialInfo> createDataSource() {
        return new LearningSkillRequest(this.skillId);
    }

    /**
     * Maps items to three view types: plain tutorials use the thumb layout, a TutorialCategoryInfo
     * with mCategoryType 1 uses the category header, and any other category type uses the empty
     * layout.
     */
    private final class TutorialListAdapter extends FeedAdapter<TutorialInfo> {
        int categoryViewType;
        int emptyViewType;
        int thumbViewType;

        private TutorialListAdapter() {
            this.thumbViewType = 0;
            this.categoryViewType = 1;
            this.emptyViewType = 2;
        }

        TutorialListAdapter(byte b) {
            this();
        }

        @Override
        public final int getItemViewType(int i) {
            TutorialInfo tutorialInfo = (TutorialInfo) getItem(i);
            if (tutorialInfo instanceof TutorialCategoryInfo) {
                // Category type 1 is the header; other types, such as the 2 added by onUnPick,
                // render as the empty view.
                return ((TutorialCategoryInfo) tutorialInfo).mCategoryType == 1 ? this.categoryViewType : this.emptyViewType;
            }
            return this.thumbViewType;
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int i) {
            // Every row gets a TutorialLogPresenter root. Only thumb rows get the thumbnail
            // presenter, with the pick-index and track presenters under it; category and empty
            // rows have no child presenters.
            RecyclerPresenter tutorialLogPresenter = new TutorialLogPresenter();
            if (i == this.thumbViewType) {
                tutorialLogPresenter.add(new TutorialThumbPresenter(true, 0.59f, false).add(new TutorialPickIndexPresenter())
                        .add(new TutorialThumbTrackPresenter()));
            }
            return tutorialLogPresenter;
        }

        @Override
        protected final View onCreateItemView(ViewGroup viewGroup, int i) {
            if (i == this.emptyViewType) {
                return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skill_learning_empty, viewGroup, false);
            }
            // Any view type other than empty or category falls back to the thumb layout.
            return i == this.categoryViewType ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skill_learning_category_learning, viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tutorial_thumb_layout, viewGroup, false);
        }

        @Override
        public final Object getCallerContext() {
            return SkillLearningFragment.this.pageLogger;
        }
    }
}
