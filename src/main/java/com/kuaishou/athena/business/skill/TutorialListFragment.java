/*
 * Shows one tutorial's header and its feed list. onViewCreated reads the tutorial, its id and a
 * finish count from the activity intent, builds a TutorialInfoPresenter on the view and binds it.
 * It then links the title bar's tint to the app bar's collapse and builds the page event that
 * onResume logs. createDataSource gives a TutorialDetailRequest either the whole tutorial or just
 * its id, and the inner adapter renders each FeedInfo with cover, tutorial-item and click
 * presenters. If neither a tutorial nor an id was supplied, the fragment finishes its activity.
 */
package com.kuaishou.athena.business.skill;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.channel.presenter.FeedClickPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialFeedItemPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialInfoPresenter;
import com.kuaishou.athena.business.skill.request.TutorialDetailRequest;
import com.kuaishou.athena.common.event.EventBusFragment;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.StringUtils;

import org.parceler.Parcels;

import timber.log.Timber;

public class TutorialListFragment extends EventBusFragment {
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    private AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(AppBarLayout layout, int offset) {
            // Unlike the skill screen, no tab strip is subtracted, so the whole app bar counts.
            // For example, a 500px bar at offset -400 leaves 100px, which is under 2 × 56px, so
            // the bar is tinted.
            int visibleHeight = layout.getHeight() + offset;
            if (visibleHeight < TutorialListFragment.this.toolbar.getHeight() * 2.0F) {
                TutorialListFragment.this.toolbar.setColorFilter(TutorialListFragment.this.tabColorFilter);
                TutorialListFragment.this.toolbar.setShowInsetDecor(true);
            } else if (visibleHeight > TutorialListFragment.this.toolbar.getHeight() * 2.5F) {
                TutorialListFragment.this.toolbar.setColorFilter(null);
                TutorialListFragment.this.toolbar.setShowInsetDecor(false);
            }
        }
    };
    PageEvent analyticsEvent;
    /**
     * -1 is both the starting value and the default used when the intent has no
     * extra_finish_count.
     */
    int finishCount = -1;
    TutorialInfo tutorial;
    String tutorialId;
    TutorialInfoPresenter tutorialPresenter;
    private ColorFilter tabColorFilter = new PorterDuffColorFilter(-13421773, PorterDuff.Mode.SRC_IN);
    @BindView(R.id.title_bar)
    TitleBar toolbar;

    @Override
    protected final int getLayoutResId() {
        return R.layout.tutorial_list_fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // extra_tutorial holds a Parceler-wrapped TutorialInfo; when it is absent, tutorial stays
        // null and the id path below is taken.
        this.tutorial = (TutorialInfo) Parcels.unwrap(getActivity().getIntent().getParcelableExtra("extra_tutorial"));
        this.tutorialId = getActivity().getIntent().getStringExtra("extra_tutorial_id");
        this.finishCount = getActivity().getIntent().getIntExtra("extra_finish_count", -1);
        this.tutorialPresenter = new TutorialInfoPresenter();
        this.tutorialPresenter.create(view);
        super.onViewCreated(view, savedInstanceState);
        // With no tutorial and no id there is nothing to load, so the activity finishes and the
        // rest of setup, including view binding, is skipped.
        if (this.tutorial == null && StringUtils.isEmpty(this.tutorialId)) {
            getActivity().finish();
            return;
        }
        // The presenter is created before the early return but bound only after it, so
        // onDestroyView still has a presenter to destroy.
        this.tutorialPresenter.bind(this.tutorial, this.tutorialId, Integer.valueOf(this.finishCount));
        ButterKnife.bind(this, view);
        this.appBar.addOnOffsetChangedListener(this.appBarOffsetListener);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", KwaiApp.currentUser.getId());
        String str = "tutorial_id";
        // The logged id comes from the tutorial object when there is one, and otherwise from the
        // id extra.
        String str2 = this.tutorial == null ? this.tutorialId : this.tutorial.id;
        bundle.putString(str, str2);
        this.analyticsEvent = new PageEvent.Builder().setPage("TUTORIAL").setParams(bundle).build();
    }

    @Override
    public final void onResume() {
        super.onResume();
        KanasLog.logPageEvent(this.analyticsEvent);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("TUTORIAL ENTER", new Object[0]);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.tutorialPresenter.destroy();
    }

    @Override
    protected final FeedAdapter<FeedInfo> createPageList() {
        return new TutorialListAdapter();
    }

    @Override
    protected final PageDataSource<?, FeedInfo> createDataSource() {
        TutorialDetailRequest request = new TutorialDetailRequest();
        // With only an id, setTutorialId is used; with a whole tutorial, both its id and the
        // object are assigned directly.
        if (this.tutorial == null) {
            request.setTutorialId(this.tutorialId);
        } else {
            TutorialInfo tutorial = this.tutorial;
            request.tutorialId = tutorial.id;
            request.tutorial = tutorial;
        }
        return request;
    }

    private final class TutorialListAdapter extends FeedAdapter<FeedInfo> {
        @Override
        protected final View onCreateItemView(ViewGroup group, int viewType) {
            return LayoutInflater.from(group.getContext())
                    .inflate(R.layout.tutorial_list_item, group, false);
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int viewType) {
            RecyclerPresenter presenter = new RecyclerPresenter();
            // Presenters run in the order they are added: cover, then the tutorial item with both
            // flags true, then click handling built with the argument 4.
            presenter.add(new FeedCoverPresenter()).add(new TutorialFeedItemPresenter(true, true)).add(new FeedClickPresenter(4));
            return presenter;
        }
    }
}
