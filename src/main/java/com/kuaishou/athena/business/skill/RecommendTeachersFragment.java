/*
 * Shows a vertical list of recommended teachers for the skill named in the hosting activity's
 * intent, loaded through RecommendTeachersRequest. Each row gets an exposure-logging root
 * presenter with brief and click presenters under it. Every row receives the fragment's single
 * TeacherLogger as caller context, and onInvisible flushes that logger. Each resume reports
 * entering the page to KanasLog with the current user and skill id.
 */
package com.kuaishou.athena.business.skill;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.skill.request.RecommendTeachersRequest;
import com.kuaishou.athena.business.skill.presenter.UserBriefPresenter;
import com.kuaishou.athena.business.skill.presenter.UserClickPresenter;
import com.kuaishou.athena.business.skill.presenter.UserExposureLogPresenter;
import com.kuaishou.athena.log.TeacherLogger;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.PageEvent;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.DisplayUtil;

public final class RecommendTeachersFragment extends RecyclerFragment<User> {
    private String skillId;

    private TeacherLogger pageLogger = new TeacherLogger();
    private PageEvent kanasParams;

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // Read before super.onViewCreated so that createDataSource already has the id if the base
        // class creates the request during that call.
        this.skillId = getActivity().getIntent().getStringExtra("extra_skill_id");
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {

            // 12 dp converted to pixels for this activity's display; the decoration uses twice
            // this as the top gap.
            final int spacing = DisplayUtil.dpToPx(RecommendTeachersFragment.this.getActivity(), 12.0f);

            @Override
            public final void getItemOffsets(Rect rect, View view2, RecyclerView recyclerView, RecyclerView.State state) {
                // Every item gets a 24 dp top offset and no side or bottom offset, so the first
                // item is also spaced from the top of the list.
                rect.set(0, this.spacing * 2, 0, 0);
            }
        });
        super.onViewCreated(view, bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("user_id", KwaiApp.currentUser.getId());
        bundle2.putString("skill_id", this.skillId);
        // Built once per view creation and reused on every onResume, so each resume reports the
        // same user and skill.
        this.kanasParams = new PageEvent.Builder().setPageName("TEACHER_LIST").setParams(bundle2).build();
    }

    @Override
    public final void onResume() {
        super.onResume();
        KanasLog.enterPage(this.kanasParams);
        Timber.tag("LOG_SDK_TAG");
        Timber.d("TEACHER_LIST ENTER", new Object[0]);
    }

    @Override
    protected final void onInvisible(boolean z) {
        super.onInvisible(z);
        // Flushes when z is false; when z is true, it flushes only if the activity is finishing,
        // and otherwise keeps the buffered records.
        if (!z || (getActivity() != null && getActivity().isFinishing())) {
            this.pageLogger.flush();
        }
    }

    private final class RecommendTeacherListAdapter extends FeedAdapter<User> {
        private RecommendTeacherListAdapter() {
        }

        /**
         * Only forwards to the no-argument constructor; the byte argument is ignored.
         */
        RecommendTeacherListAdapter(byte b) {
            this();
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int i) {
            // The brief and click presenters are added under the exposure presenter, which is
            // returned as the row's root presenter.
            UserExposureLogPresenter userExposureLogPresenter = new UserExposureLogPresenter();
            userExposureLogPresenter.add(new UserBriefPresenter());
            userExposureLogPresenter.add(new UserClickPresenter());
            return userExposureLogPresenter;
        }

        @Override
        protected final View onCreateItemView(ViewGroup viewGroup, int i) {
            return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recommend_teacher_list_item, viewGroup, false);
        }

        @Override
        public final Object getCallerContext() {
            // Hands the fragment's TeacherLogger to the row presenters as caller context; this is
            // the same logger onInvisible flushes.
            return RecommendTeachersFragment.this.pageLogger;
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.recommend_teachers_fragment;
    }

    @Override
    protected final FeedAdapter<User> createPageList() {
        return new RecommendTeacherListAdapter((byte) 0);
    }

    @Override
    protected final PageDataSource<?, User> createDataSource() {
        // Uses the skill id read in onViewCreated; if this runs before that assignment, the id is
        // still null.
        return new RecommendTeachersRequest(this.skillId);
    }

}
