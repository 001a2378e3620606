/*
 * Shows a horizontal strip of chat option tabs for the conversation given by cpId. The tabs are
 * loaded from the chat options API as a single page, with no pull-to-refresh. Each loaded result
 * is reported to the PanelActionListener through onOptionsLoaded. onTabSelected stores the chosen
 * tab in selectedTab and rebinds all items. PanelItemPresenter then highlights the matching tab,
 * turns a selected chat tab into a refresh button, and asks its panel's listener whether each tab
 * is enabled and whether a click may select it.
 */
package com.kuaishou.athena.business.im.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.business.im.model.MsgTypeEntry;
import com.kuaishou.athena.business.im.response.ChatOptionsResponse;
import com.kuaishou.athena.image.KwaiImageView;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.retrofit.paging.BasePageAdapter;
import com.kuaishou.athena.utils.ToastUtil;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.widget.tips.TipsCallback;
import com.kwai.kanas.core.log.KanasLog;
import com.smile.gifmaker.mvps.presenter.BasePresenter;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ViewInflater;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public final class ChatPanelFragment extends RecyclerFragment {
    /**
     * Conversation id sent with the options request and added to each tab-click log event. It is
     * read when the request is built, so it must be set before loading starts.
     */
    String cpId;
    /**
     * Receives the load result; when it is null, that report is skipped.
     */
    PanelActionListener listener;
    /**
     * Type of the tab to highlight, compared with each option's type in PanelItemPresenter.onBind.
     */
    private String selectedTab;

    /**
     * isTabEnabled decides whether an item is clickable, and onOptionsLoaded tells whether any
     * option arrived. trySelectTab returns false when a clicked tab cannot be selected, and that
     * case shows a toast.
     */
    public interface PanelActionListener {
        boolean isTabEnabled(String type);

        void onOptionsLoaded(boolean hasOptions);

        boolean trySelectTab(String type);
    }

    @Override
    public final boolean isRefreshEnabled() {
        return false;
    }

    // Remembers the chosen tab and reports the click to the analytics log.
    public final void onTabSelected(String tab) {
        this.selectedTab = tab;
        // The items are bound again on every call, including for an empty or unknown tab, so the
        // highlight follows the selection.
        if (pageList != null) {
            pageList.notifyDataSetChanged();
        }
        // Only "chat" and "task" are logged, each with the current user's id and cpId. Other
        // non-empty tabs are stored but not logged.
        if (!StringUtils.isEmpty(tab)) {
            if (tab.equals("chat")) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", KwaiApp.currentUser.getId());
                bundle.putString("cp_id", this.cpId);
                KanasLog.logEvent("CLICK_TOPIC", bundle);
                // Timber.tag applies only to the next log call, so it has to stay directly before
                // Timber.d.
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("CLICK_TOPIC -- " + bundle.toString(), new Object[0]);
            } else if (tab.equals("task")) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("user_id", KwaiApp.currentUser.getId());
                bundle2.putString("cp_id", this.cpId);
                KanasLog.logEvent("CLICK_TASK", bundle2);
                timber.log.Timber.tag("LOG_SDK_TAG");
                timber.log.Timber.d("CLICK_TASK -- " + bundle2.toString(), new Object[0]);
            }
        }
    }

    public final class ChatOptionsDataSource extends BasePageAdapter<ChatOptionsResponse, MsgTypeEntry> {
        @Override
        protected final Observable<ChatOptionsResponse> createObservable() {
            // ResultUnwrapper turns the API result into the ChatOptionsResponse, and doOnNext
            // reports to the listener as each response passes through the stream.
            return KwaiApp.getApiService().getChatOptions(ChatPanelFragment.this.cpId).map(new ResultUnwrapper<>()).doOnNext(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    ChatOptionsResponse chatOptionsResponse = (ChatOptionsResponse) obj;
                    // A null response, a null list and an empty list all count as no options and
                    // report false; an optionInfos of size 3, for example, reports true.
                    if (chatOptionsResponse == null || chatOptionsResponse.optionInfos == null || chatOptionsResponse.optionInfos.size() <= 0) {
                        if (ChatPanelFragment.this.listener != null) {
                            ChatPanelFragment.this.listener.onOptionsLoaded(false);
                        }
                    } else if (ChatPanelFragment.this.listener != null) {
                        ChatPanelFragment.this.listener.onOptionsLoaded(true);
                    }
                }
            });
        }
    }

    @Override
    protected final PageDataSource createDataSource() {
        return new ChatOptionsDataSource();
    }

    @Override
    protected final TipsCallback createTipsController() {
        return new PageTipsCallback(this);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Horizontal and not reversed, so item 0 sits at the start edge of the strip.
        return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected final FeedAdapter createPageList() {
        return new PanelItemAdapter();
    }

    public interface Selectable {
        boolean isSelected();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted to pixels once, when the decoration is created, using the application
            // context.
            int margin = DisplayUtil.dpToPx(KwaiApp.getInstance(), 11.0f);

            // Adds a margin before the first item and after the last one.
            @Override
            public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int position = recyclerView.getChildAdapterPosition(view);
                // With 4 items, position 0 gets the left margin, position 3 gets the right margin,
                // and positions 1 and 2 get none; a single item gets both.
                rect.set(position == 0 ? this.margin : 0, 0, position == recyclerView.getAdapter().getItemCount() + -1 ? this.margin : 0, 0);
            }
        });
    }

    public final class PanelItemAdapter extends FeedAdapter<TutorialInfo> {
        @Override
        public final int getItemViewType(int position) {
            // All items share one view type, so each one is built from message_chatpanel_item with
            // a single PanelItemPresenter.
            return 0;
        }

        @Override
        protected final RecyclerPresenter onCreatePresenter(int viewType) {
            RecyclerPresenter presenter = new RecyclerPresenter();
            presenter.add(new PanelItemPresenter());
            return presenter;
        }

        @Override
        protected final View onCreateItemView(ViewGroup parent, int viewType) {
            return ViewInflater.inflate(parent, R.layout.message_chatpanel_item);
        }
    }

    public class PanelItemPresenter extends BasePresenter {
        @BindView(R.id.task_btn)
        View mBtn;
        @BindView(R.id.task_icon)
        KwaiImageView mTaskIcon;
        @BindView(R.id.task_name)
        TextView mTaskName;
        @BindView(R.id.task_name_selected)
        TextView mTaskSelectedName;
        /**
         * The entry this item shows; onBind does nothing while it is null.
         */
        MsgTypeEntry option;
        /**
         * The panel whose listener decides enablement and clicks. If it or its listener is null,
         * onBind leaves the enabled state, text color and click handling as they were.
         */
        ChatPanelFragment panel;

        @Override
        protected final void onBind() {
            super.onBind();
            if (this.option != null) {
                if (this.mBtn != null) {
                    // An empty type never matches, so no item is highlighted when both the type
                    // and selectedTab are empty.
                    if (!StringUtils.isEmpty(this.option.type) && this.option.type.equals(ChatPanelFragment.this.selectedTab)) {
                        this.mBtn.setSelected(true);
                    } else {
                        this.mBtn.setSelected(false);
                    }
                }
                // The normal icon and name are shown unless the type is non-empty, equals
                // selectedTab and is "chat". A selected "task" tab, for example, keeps its icon
                // and name and is only highlighted.
                if (StringUtils.isEmpty(this.option.type) || !this.option.type.equals(ChatPanelFragment.this.selectedTab) || !this.option.type.equals("chat")) {
                    if (this.mTaskIcon != null) {
                        this.mTaskIcon.bindUrl(this.option.icon);
                    }
                    if (this.mTaskName != null) {
                        this.mTaskName.setVisibility(View.VISIBLE);
                        this.mTaskName.setText(this.option.name);
                    }
                    if (this.mTaskSelectedName != null) {
                        // INVISIBLE keeps the hidden label's space, so the item does not change
                        // size.
                        this.mTaskSelectedName.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The selected chat tab turns into a refresh button.
                    if (this.mTaskIcon != null) {
                        this.mTaskIcon.bindResource(R.drawable.im_icon_taskone_refresh, 0, 0);
                    }
                    if (this.mTaskName != null) {
                        this.mTaskName.setVisibility(View.INVISIBLE);
                    }
                    if (this.mTaskSelectedName != null) {
                        this.mTaskSelectedName.setVisibility(View.VISIBLE);
                        this.mTaskSelectedName.setText("换一批");
                    }
                }
                // Enablement is set again on every bind because the RecyclerView reuses item views
                // for other options.
                if (this.panel != null && this.panel.listener != null) {
                    if (this.panel.listener.isTabEnabled(this.option.type)) {
                        this.mBtn.setEnabled(true);
                        // Text colors are given as packed ARGB ints, one for enabled tabs and
                        // another for disabled ones.
                        this.mTaskName.setTextColor(-13619152);
                        this.mBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // trySelectTab decides the selection. A false return only shows a
                                // toast, and the item's look stays the same until the next bind.
                                if (!PanelItemPresenter.this.panel.listener.trySelectTab(PanelItemPresenter.this.option.type)) {
                                    ToastUtil.showToast("暂不支持该任务");
                                }
                            }
                        });
                        // Returning here skips the disabled styling below.
                        return;
                    }
                    this.mTaskName.setTextColor(-3750202);
                    this.mBtn.setEnabled(false);
                }
            }
        }
    }
}
