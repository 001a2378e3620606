/*
 * Shows the feed items for one skill in a two-column staggered grid backed by SkillFeedRequest,
 * with pull-to-refresh turned off. The first load happens when the fragment becomes visible with
 * no items. Each item view attached to the window is recorded as shown in a FeedShowLogger, and
 * onInvisible flushes that logger.
 */
package com.kuaishou.athena.business.skill;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.business.channel.ui.FeedGridAdapter;
import com.kuaishou.athena.business.skill.request.SkillFeedRequest;
import com.kuaishou.athena.common.event.EventBusFragment;
import com.kuaishou.athena.log.FeedShowLogger;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.DisplayUtil;

public class SkillTutorialListFragment extends EventBusFragment {
    private String skillId;
    private FeedShowLogger pageLogger = new FeedShowLogger();

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Bundle arguments = getArguments();
        // With no arguments bundle, the id falls back to an empty string; a bundle without the key
        // yields null.
        this.skillId = arguments == null ? "" : arguments.getString("extra_skill_id");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // 11 dp of horizontal list padding plus the decoration's 5 dp on each side of every item
        // gives 16 dp at the outer edges and 10 dp between the two columns.
        this.recyclerView.setPadding(DisplayUtil.dpToPx(getContext(), 11.0f), 0, DisplayUtil.dpToPx(getContext(), 11.0f), 0);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            final int spacing = DisplayUtil.dpToPx(SkillTutorialListFragment.this.getContext(), 5.0f);

            @Override
            public final void getItemOffsets(Rect rect, View view2, RecyclerView recyclerView, RecyclerView.State state) {
                rect.set(this.spacing, 0, this.spacing, 0);
            }
        });
        // records a feed as shown when its item view is attached
        this.recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewDetachedFromWindow(View view2) {
            }

            @Override
            public final void onChildViewAttachedToWindow(View view2) {
                int childAdapterPosition = SkillTutorialListFragment.this.recyclerView.getChildAdapterPosition(view2);
                // Skips positions outside the loaded items, such as -1 for a view without an
                // adapter position.
                if (childAdapterPosition >= 0 && childAdapterPosition < SkillTutorialListFragment.this.getDataSource().getItems().size()) {
                    // Records the show with a 1-based position, so the first item is reported as
                    // 1.
                    SkillTutorialListFragment.this.pageLogger.recordShow((FeedInfo) SkillTutorialListFragment.this.getDataSource().getItems().get(childAdapterPosition), childAdapterPosition + 1);
                }
            }
        });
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
    public final boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected final FeedAdapter<FeedInfo> createPageList() {
        return new FeedGridAdapter(5);
    }

    @Override
    protected final PageDataSource<?, FeedInfo> createDataSource() {
        return new SkillFeedRequest(this.skillId);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Two spans laid out vertically (1 is StaggeredGridLayoutManager.VERTICAL).
        return new StaggeredGridLayoutManager(2, 1);
    }

    @Override
    protected final void onVisible(boolean z) {
        super.onVisible(z);
        // Loads only when nothing is loaded yet, so returning to a filled list does not reload it.
        if (isEmpty()) {
            requestData();
        }
    }
}
