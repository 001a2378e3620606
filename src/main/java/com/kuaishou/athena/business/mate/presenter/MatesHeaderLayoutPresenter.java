/*
 * Drives a horizontal header strip: a fixed AddMatePresenter row, one tile per mate, then
 * official-message and all-messages rows. Mate items come from subscribing to MateManager's mate
 * observable on bind, while IM sessions are reloaded on bind, on every ImManager state change and
 * on every TextWrapper EventBus event, and each reload attaches the matching session to each mate
 * item. onCreate sets up the list and registers with EventBus, onBind resubscribes and adds the IM
 * listener, and onDestroy releases all three.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.mate.MateManager;
import com.kuaishou.athena.business.mate.model.MateMessageHolder;
import com.kuaishou.athena.model.wrapper.StringWrappers.TextWrapper;
import com.kuaishou.athena.utils.DisposableUtils;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kwai.imsdk.ImManager;
import com.kwai.imsdk.MessageHolder;
import com.kwai.imsdk.ResultCallback;
import com.kwai.imsdk.StateListener;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatesHeaderLayoutPresenter extends com.smile.gifmaker.mvps.presenter.Presenter {
    @BindView(R.id.header_recycler_view)
    RecyclerView recyclerView;

    MateHeaderAdapter adapter;

    BaseFragment fragment;

    private Disposable disposable;

    /**
     * Latest IM sessions keyed by conversation id; rebuilt from scratch on every successful
     * reload.
     */
    HashMap<String, MessageHolder> conversationMap = new HashMap<>();

    private StateListener conversationListener = new StateListener() {
        @Override
        public void onStateChanged() {
            loadConversations();
        }
    };

    /**
     * Loads sessions asynchronously; on success refills conversationMap, sets each mate item's
     * imMessage to the session whose conversation id equals that mate's userId (or null when there
     * is none or the mate has no user), and redraws the whole list. onError does nothing, so the
     * previous map and items stay in place.
     */
    private void loadConversations() {
        ImManager.getInstance().loadSessions(new ResultCallback() {
            @Override
            public void onResult(Object result) {
                List messageHolders = (List) result;
                // Cleared before refilling so sessions that have disappeared no longer linger in
                // the map.
                conversationMap.clear();
                if (messageHolders != null) {
                    for (MessageHolder holder : (List<MessageHolder>) messageHolders) {
                        conversationMap.put(holder.getConversationId(), holder);
                    }
                }
                // adapter.items holds only the mate entries; the fixed rows are added on top of it
                // in getItemCount.
                List ms = adapter.items;
                if (ms != null) {
                    for (MateMessageHolder mateHolder : (List<MateMessageHolder>) ms) {
                        mateHolder.imMessage =
                            mateHolder.mateInfo.user == null ? null :
                                conversationMap.get(mateHolder.mateInfo.user.userId);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {
            }
        });
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Computed once per decoration: 10 dp converted to pixels for the current display.
            int edgeMargin = DisplayUtil.dip2px(KwaiApp.getInstance(), 10.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                final int pos = parent.getChildAdapterPosition(view);
                //设置第一个和最后一个元素有外边距
                outRect.set(pos == 0 ? edgeMargin : 0, 0,
                    pos == parent.getAdapter().getItemCount() - 1 ?
                        edgeMargin : 0, 0);
            }
        });
        adapter = new MateHeaderAdapter();
        recyclerView.setAdapter(adapter);

        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        adapter.setFragment(fragment);

        // Disposing the old subscription first keeps a rebind from leaving two live subscriptions
        // feeding the adapter.
        if (disposable != null) disposable.dispose();
        // The null cast only names the holder type; INSTANCE is read as a static field, so no
        // instance is dereferenced.
        disposable = ((MateManager.MateManagerHolder) null).INSTANCE
            .mateObservable
            .map(new MateHeaderItemsMapper(this))
            .subscribe(new MatesHeaderConsumer(this), e -> ErrorToaster.handle((Throwable) e));

        // Loads sessions right away so items show IM state without waiting for the first state
        // change.
        loadConversations();
        ImManager.getInstance().addStateListener(conversationListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate and onBind; leaving EventBus registered would
        // keep delivering events to a destroyed presenter.
        DisposableUtils.disposeQuietly(disposable);

        ImManager.getInstance().removeStateListener(conversationListener);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationChange(TextWrapper tw) {
        loadConversations();
    }

    /**
     * Adapter whose positions wrap the mate data: position 0 is the fixed entry row, positions 1
     * to n are the n mates, n+1 is the official-message row, and n+2 is the all-messages row when
     * it is counted.
     */
    static final class MateHeaderAdapter extends FeedAdapter {
        private MateHeaderAdapter() {}

        @Override
        public MateMessageHolder getItem(int position) {
            // Shifts by one because position 0 is the fixed entry row, so position 1 reads data
            // index 0.
            return (MateMessageHolder) super.getItem(position - 1);
        }

        @Override
        protected View onCreateItemView(ViewGroup vg, int viewType) {
            // Types 1 and 3 use the entry layout; types 0 and 2 share the mate tile layout, which
            // is why OfficialMessagePresenter binds the same avatar and name ids.
            return viewType == 1 || viewType == 3 ?
                LayoutInflater.from(vg.getContext()).inflate(R.layout.mate_entry_item_layout, vg, false) :
                LayoutInflater.from(vg.getContext()).inflate(R.layout.mate_user_layout, vg, false);
        }

        @Override
        public int getItemViewType(int position) {
            // Example with n = 4 mates: position 0 gives type 1, positions 1 to 4 have offsets of
            // zero or less and give type 0, position 5 has offset 1 and gives type 2, position 6
            // has offset 2 and gives type 3.
            int realPos;
            if (position == 0)
                realPos = 1;
            else {
                int offset = position - super.getItemCount();
                if (offset == 1)
                    realPos = 2;
                else if (offset == 2)
                    realPos = 3;
                else
                    realPos = 0;
            }

            return realPos;
        }

        @Override
        protected RecyclerPresenter onCreatePresenter(int viewType) {
            RecyclerPresenter presenter = new RecyclerPresenter();
            if (viewType == 0) {
                //用户头像区域
                presenter.add(new MateUserPresenter());
                presenter.add(new MateTipsPresenter());
                presenter.add(new MateUserClickPresenter());
            } else if (viewType == 1) {
                presenter.add(new AddMatePresenter());
            } else if (viewType == 2) {
                presenter.add(new OfficialMessagePresenter());
                presenter.add(new SystemMessageEntryPresenter());
            } else if (viewType == 3) {
                presenter.add(new AllMessagePresenter());
            }

            return presenter;
        }

        @Override
        public int getItemCount() {
            // Three extra rows only when logged in with at least one mate, otherwise two, which
            // drops the type 3 row; e.g. 4 mates logged in gives 7, logged out gives 6, and 0
            // mates gives 2.
            return super.getItemCount() + (KwaiApp.currentUser.isLogin() && super.getItemCount() > 0 ? 3 : 2);
        }
    }
}
