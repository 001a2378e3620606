/*
 * Builds a titled list that pairs each mate from MateManager with that mate's IM session, below
 * header rows for system messages and for mates. ConversationPageList zips the mate observable
 * with a shared conversation observable, wraps each mate in a MateMessageHolder keyed by user id,
 * and attaches the session whose conversation id matches. appendItems then replaces the whole
 * list, using an EmptyMatePlaceholder row when there are no mates, and loading stops after one
 * page. ConversationListAdapter inflates an empty-tips layout for the placeholder and attaches
 * five presenters to real rows. A TextWrapper event on EventBus restarts loading; the bus
 * registration lasts from onViewCreated to onDestroyView.
 */
package com.kuaishou.athena.business.im.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.athena.business.im.chattask.ConversationRepository;
import com.kuaishou.athena.business.im.presenter.ConversationClearPresenter;
import com.kuaishou.athena.business.im.presenter.ConversationPresenter;
import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.business.mate.model.MateMessageHolder;
import com.kuaishou.athena.business.mate.presenter.MateTipsPresenter;
import com.kuaishou.athena.business.mate.presenter.MateUserClickPresenter;
import com.kuaishou.athena.business.mate.presenter.MateUserPresenter;
import com.kuaishou.athena.business.mate.presenter.SystemMessageEntryPresenter;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.model.wrapper.StringWrappers;
import com.kuaishou.athena.widget.TitleBar;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerFragment;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.MessageHolder;
import com.galvivo.uget.R;
import com.velbeno.page.list.PageDataSource;
import com.velbeno.retrofit.PageList;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragment extends RecyclerFragment<MateMessageHolder> {

  @BindView(R.id.title_bar)
  TitleBar titleBar;

  private SystemMessageEntryPresenter systemMessagePresenter;

  /**
   * The same adapter instance is returned by createPageList, so it lives as long as the fragment
   * object.
   */
  private ConversationListAdapter adapter = new ConversationListAdapter();

  @Override
  protected int getLayoutResId() {
    return R.layout.recycler_fragment_with_title;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    rootView.setBackgroundColor(Color.WHITE);
    ButterKnife.bind(this, rootView);
    titleBar.setTitle("全部消息");
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with the unregister in onDestroyView; subscriber methods receive events on the main
    // thread.
    EventBus.getDefault().register(this);
  }

  @Override
  protected FeedAdapter<MateMessageHolder> createPageList() {
    return adapter;
  }

  @Override
  protected PageDataSource<?, MateMessageHolder> createDataSource() {
    return new ConversationPageList();
  }

  @Override
  public List<View> getHeaderViews() {
    List<View> headerViews = new ArrayList<>();
    // Each header is inflated against recyclerView without attaching it, so it gets layout params
    // from the list; the headers appear in the order they are added: system label, system entry,
    // mate label.
    View systemCategory = LayoutInflater.from(getActivity()).inflate(R.layout.conversation_category, recyclerView, false);
    ((TextView)systemCategory.findViewById(R.id.text)).setText("系统消息");
    headerViews.add(systemCategory);

    View systemMessageEntry = LayoutInflater.from(getActivity()).inflate(R.layout.system_message_entry, recyclerView, false);
    // Kept in a field so onDestroyView can destroy it; it is bound to this fragment right after
    // its view is created.
    systemMessagePresenter = new SystemMessageEntryPresenter();
    systemMessagePresenter.create(systemMessageEntry);
    systemMessagePresenter.bind(this);
    headerViews.add(systemMessageEntry);

    View mateCategory = LayoutInflater.from(getActivity()).inflate(R.layout.conversation_category, recyclerView, false);
    ((TextView)mateCategory.findViewById(R.id.text)).setText("同桌的小纸条");
    headerViews.add(mateCategory);

    return headerViews;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConversationChanged(StringWrappers.TextWrapper textWrapper) {
    // The event's text is not read; any change event drops the current load and asks for the data
    // again.
    cancelLoading();
    requestData();
  }

  /**
   * 会话列表 Adapter
   */
  final class ConversationListAdapter extends FeedAdapter<MateMessageHolder> {
    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
      // viewType 1 is only returned by getItemViewType for the placeholder row.
      if (viewType == 1) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_empty, parent, false);
      }
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item, parent, false);
    }

    @Override
    protected RecyclerPresenter onCreatePresenter(int viewType) {
      RecyclerPresenter presenter = new RecyclerPresenter();
      // The placeholder gets a presenter with no children, so its tips_empty view is shown without
      // binding any data.
      if (viewType == 0) {
        presenter.add(new MateUserPresenter());
        presenter.add(new MateTipsPresenter());
        presenter.add(new ConversationPresenter());
        presenter.add(new ConversationClearPresenter());
        presenter.add(new MateUserClickPresenter());
      }
      return presenter;
    }

    @Override
    public int getItemViewType(int position) {
      if (getItem(position) instanceof EmptyMatePlaceholder) {
        return 1;
      } else {
        return 0;
      }
    }
  }

  final class ConversationPageList extends PageList<ConversationPageData, MateMessageHolder> {

    @Override
    protected Observable<ConversationPageData> createObservable() {
      // zipWith pairs emissions in order: the nth mate list is combined with the nth conversation
      // list, and nothing is emitted until both sides have produced that item.
      return MateManager.MateManagerHolder.INSTANCE.mateObservable.zipWith(new ConversationRepository.SharedConversationObservable(), (mateInfos, messageHolders) -> {
        ConversationPageData data = new ConversationPageData();

        Map<String, MateMessageHolder> holderMap = new HashMap<>();
        for (MateInfo mateInfo : mateInfos) {
          // Mates without a user are neither listed nor matched against sessions.
          if (mateInfo.user == null) {
            continue;
          }
          MateMessageHolder holder = new MateMessageHolder();
          holder.mateInfo = mateInfo;
          // If two mates share a user id, both are listed but only the later one stays in the map
          // and receives the session.
          holderMap.put(mateInfo.user.userId, holder);
          data.items.add(holder);
        }

        // Sessions whose conversation id matches no mate are dropped; row order follows the mate
        // list, not the session list.
        for (MessageHolder messageHolder : messageHolders) {
          MateMessageHolder holder = holderMap.get(messageHolder.getConversationId());
          if (holder != null) {
            holder.imMessage = messageHolder;
          }
        }

        return data;
      }).doOnNext(conversationPageData -> refreshing = true);
    }

    @Override
    protected void appendItems(ConversationPageData data, List<MateMessageHolder> targetList) {
      // Clearing first makes every result replace the list rather than append to it.
      targetList.clear();
      if (com.velbeno.utility.CollectionUtils.isEmpty(data.items)) {
        // With no mates, a single placeholder row is shown so the empty-tips layout appears in
        // place of an empty list.
        targetList.add(new EmptyMatePlaceholder());
      } else {
        targetList.addAll(data.items);
      }
    }

    @Override
    protected boolean checkHasMore(ConversationPageData conversationData) {
      // Always false, so the whole list comes from a single result and no further page is
      // requested.
      return false;
    }

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The presenter exists only if getHeaderViews has run, hence the null check.
    if (systemMessagePresenter != null) {
      systemMessagePresenter.destroy();
    }
    EventBus.getDefault().unregister(this);
  }

  static final class ConversationPageData {
    List<MateMessageHolder> items = new ArrayList<>();
  }

  /**
   * Carries no data; it only marks the empty row, which getItemViewType detects with instanceof.
   */
  private static final class EmptyMatePlaceholder extends MateMessageHolder {
  }

}
