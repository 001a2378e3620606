/*
 * Shows the tutorial list as a RecyclerFragment page, feeding an AllTutorialsRequest data source
 * into a TutorialThumbAdapter that shares this fragment's PageLogger. The fragment stays
 * registered on the default EventBus from onCreateView until onDestroyView. It keeps the data
 * source and the adapter's item list in step: a TutorialOnlyWrapper event removes its tutorial,
 * and a TutorialFlagWrapper event inserts it at the top. A sort button opens a two-item popup
 * handled by an AllTutorialsSortClickListener, and sortType decides which label refreshSortText
 * shows.
 */
package com.kuaishou.athena.business.skill;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.business.skill.request.AllTutorialsRequest;
import com.kuaishou.athena.business.skill.widget.TutorialThumbAdapter;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers.TutorialFlagWrapper;
import com.kuaishou.athena.model.wrapper.TutorialFlagWrappers.TutorialOnlyWrapper;
import com.kuaishou.athena.utils.dialog.PopupMenuBuilder;
import com.kuaishou.athena.widget.StrokeLineDrawable;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.utility.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllTutorialsFragment extends RecyclerFragment<TutorialInfo> {
    @BindView(R.id.sort)
    View sort;
    @BindView(R.id.sort_type)
    TextView sortTypeText;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    PageLogger logger = new PageLogger();

    /**
     * 0 selects the first popup label in refreshSortText; any other value selects the second.
     */
    int sortType = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check stops a repeated
        // onCreateView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the title bar and sort text are used below, or those fields
        // are still null.
        ButterKnife.bind(this, view);
        this.titleBar.setTitle("所有教程");
        ViewCompat.setBackground(this.sortTypeText, new StrokeLineDrawable(view.getContext()));
        refreshSortText();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected final void onInvisible(boolean firstTime) {
        super.onInvisible(firstTime);
        // The logger is flushed on every hide except the first, and also on the first hide if the
        // activity is finishing.
        if (!firstTime || (getActivity() != null && getActivity().isFinishing())) {
            this.logger.flush();
        }
    }

    @OnClick({R.id.sort})
    void clickSort() {
        View sort = this.sort;
        PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(sort);
        // Gravity.END
        popupMenuBuilder.gravity = 8388613;
        popupMenuBuilder.items = new String[]{"最近学习", "收藏时间"};
        popupMenuBuilder.itemsResId = 0;
        popupMenuBuilder.itemResIds = null;
        popupMenuBuilder.offsetX = DisplayUtil.dip2px(getContext(), -24.0f);
        popupMenuBuilder.offsetY = DisplayUtil.dip2px(getContext(), -12.0f);
        popupMenuBuilder.clickListener = new AllTutorialsSortClickListener(this);
        popupMenuBuilder.createPopup();
        KanasLog.logClick("CLICK_SORT", null);
    }

    /**
     * Must be called after ButterKnife.bind, because it writes to sortTypeText.
     */
    final void refreshSortText() {
        if (this.sortType == 0) {
            this.sortTypeText.setText("最近学习");
        } else {
            this.sortTypeText.setText("收藏时间");
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.all_tutorial_fragment;
    }

    @Override
    protected final FeedAdapter<TutorialInfo> createPageList() {
        TutorialThumbAdapter thumbAdapter = new TutorialThumbAdapter();
        // This is the same logger that onInvisible flushes, so the adapter's records are sent
        // together with the page's.
        thumbAdapter.pageLogger = this.logger;
        thumbAdapter.thumbAspectRatio = 0.59f;
        thumbAdapter.showPickIndex = true;
        thumbAdapter.showTitle = false;
        thumbAdapter.showTrack = true;
        return thumbAdapter;
    }

    @Override
    protected final PageDataSource<?, TutorialInfo> createDataSource() {
        return new AllTutorialsRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialOnlyWrapper onlyWrapper) {
        // Null events, and events that carry no tutorial, are ignored.
        if (onlyWrapper != null && onlyWrapper.tutorialInfo != null) {
            if (getDataSource() != null) {
                getDataSource().removeItem(onlyWrapper.tutorialInfo);
            }
            if (this.pageList != null) {
                FeedAdapter<TutorialInfo> pageList = this.pageList;
                TutorialInfo tutorialInfo = onlyWrapper.tutorialInfo;
                // The index is read before removal because the notification needs the old
                // position. For example, a tutorial at index 3 is removed, then the range starting
                // at 3 is reported. A tutorial not in the list gives -1, so no notification is
                // sent.
                int index = pageList.items.indexOf(tutorialInfo);
                pageList.items.remove(tutorialInfo);
                if (index != -1) {
                    // notify the adapter that one item was removed at index
                    pageList.notifyItemRangeRemoved(index, 1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TutorialFlagWrapper wrapper) {
        if (wrapper != null && wrapper.tutorialInfo != null) {
            if (getDataSource() != null) {
                // The tutorial is put first in both the data source and the adapter list without
                // checking for an existing copy, so a repeated event adds it again.
                getDataSource().insertItem(0, wrapper.tutorialInfo);
            }
            if (this.pageList != null) {
                this.pageList.items.add(0, wrapper.tutorialInfo);
                // Notifying position 0 matches the add at index 0, so only the new row is inserted
                // in the view.
                this.pageList.notifyItemInserted(0);
            }
        }
    }
}
