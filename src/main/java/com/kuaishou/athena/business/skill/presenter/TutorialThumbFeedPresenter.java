/*
 * Shows a tutorial's feeds as a horizontal strip of thumbnails followed by a footer, and logs
 * which feeds appear. onCreate wraps the ThumbFeedAdapter in a HeaderFooterAdapter whose footer
 * height is set by AspectRatioSetter, then adds spacing and an attach listener that writes show
 * records into the PageLogger. onBind needs tutorialInfo to be set. It rebuilds the FeedThumbState
 * that the adapter hands out as its caller context, then gives the adapter the fragment, a detail
 * request for the tutorial id and the feed list. Each thumbnail row gets its own presenter chain
 * from onCreatePresenter.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.channel.presenter.FeedClickPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenter;
import com.kuaishou.athena.business.skill.request.TutorialDetailRequest;
import com.kuaishou.athena.log.PageLogger;
import com.kuaishou.athena.model.FeedInfo;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.HeaderFooterAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.kuaishou.athena.widget.recycler.SingleViewAdapter;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.Callback;
import com.velbeno.utility.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class TutorialThumbFeedPresenter extends Presenter {
  /**
   * Item views come from tutorial_thumb_item. getCallerContext returns the state built in the
   * latest onBind, which is null before the first bind.
   */
  private final class ThumbFeedAdapter extends FeedAdapter<FeedInfo> {

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.tutorial_thumb_item, parent, false);
    }

    @Override
    public Object getCallerContext() {
      return state;
    }

    @Override
    protected RecyclerPresenter onCreatePresenter(int viewType) {
      // Every row's chain reads the outer coverRatio and autoPlay fields, so all rows share the
      // values given to the constructor.
      RecyclerPresenter presenter = new RecyclerPresenter();
      presenter
          .add(new FeedCoverPresenter())
          .add(new TutorialFeedItemPresenter(false, autoPlay))
          .add(new FeedClickPresenter(4))
          .add(new CoverAspectRatioPresenter(coverRatio));
      return presenter;
    }
  }

  /**
   * Serves as the footer's view binder and sets the footer's height to a 200dp base times ratio.
   */
  public final class AspectRatioSetter implements Callback {
    private float ratio;

    AspectRatioSetter(float ratio) {
      this.ratio = ratio;
    }

    @Override
    public void call(Object data) {
      View itemView = (View) data;
      // For example, a ratio of 0.75 gives 150dp worth of pixels, truncated by the int cast; the
      // width from the layout is left unchanged.
      itemView.getLayoutParams().height = (int)(DisplayUtil.dip2px(itemView.getContext(), 200) * ratio);
    }
  }

  /**
   * Bundles the bound tutorial and its position so row presenters can read them through the
   * adapter's caller context.
   */
  public static class FeedThumbState {
    public TutorialInfo info;
    public Integer position;

    public FeedThumbState(TutorialInfo info, Integer position) {
      this.info = info;
      this.position = position;
    }
  }

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  ThumbFeedAdapter adapter = new ThumbFeedAdapter();

  Integer position;

  TutorialInfo tutorialInfo;

  BaseFragment fragment;

  PageLogger logger;

  private FeedThumbState state;

  private boolean autoPlay;

  private float coverRatio;

  public TutorialThumbFeedPresenter(float coverRatio, boolean autoPlay) {
    this.coverRatio = coverRatio;
    this.autoPlay = autoPlay;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    SingleViewAdapter footerAdapter = new SingleViewAdapter<>(R.layout.tutorial_thumb_footer);
    footerAdapter.viewBinder = new AspectRatioSetter(coverRatio);
    // This local adapter hides the field of the same name: the field's ThumbFeedAdapter is
    // wrapped, and the wrapper is what the list displays.
    HeaderFooterAdapter adapter = new HeaderFooterAdapter(this.adapter);
    adapter.footerAdapter = footerAdapter;
    try {
      // Registering the wrapper's observer on the footer lets footer changes reach the wrapper.
      adapter.footerAdapter.registerAdapterDataObserver(adapter.dataObserver);
    } catch (Exception e) {
      // registration failures are ignored
    }
    adapter.notifyDataSetChanged();
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      // 5dp in pixels from the display density, truncated; at density 3 this is 15px on each side
      // of every child, the footer included.
      int margin =  (int)(5 * recyclerView.getResources().getDisplayMetrics().density);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, 0, margin, 0);
      }
    });
    recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
      @Override
      public void onChildViewAttachedToWindow(View view) {
        // Logging needs a logger and a feed list; without them, attached rows are ignored.
        if (logger == null || tutorialInfo == null || tutorialInfo.feedInfos == null) { return; }
        int position = recyclerView.getChildAdapterPosition(view);
        // Positions outside the feed list are skipped, such as -1 for a view with no adapter
        // position or any position past the feeds, so only feed rows are logged.
        if (position >= 0 && position < tutorialInfo.feedInfos.size()) {
          FeedInfo feedInfo = tutorialInfo.feedInfos.get(position);
          if (feedInfo != null) {
            // record each feed of a tutorial only once, with its 1-based position
            Map<String, PageLogger.ShowRecord> records = logger.showRecords.get(tutorialInfo.id);
            // The inner map for a tutorial id is created the first time one of its feeds is shown.
            if (records == null) {
              records = new HashMap<>();
              logger.showRecords.put(tutorialInfo.id, records);
            }
            if (!records.containsKey(feedInfo.mItemId)) {
              PageLogger.ShowRecord record = new PageLogger.ShowRecord();
              record.itemId = feedInfo.mItemId;
              record.position = position + 1;
              records.put(feedInfo.mItemId, record);
            }
          }
        }
      }

      @Override
      public void onChildViewDetachedFromWindow(View view) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onBind() {
    // tutorialInfo must be non-null here because its id and feed list are read without checks; the
    // state is rebuilt on every bind.
    state = new FeedThumbState(tutorialInfo, position);
    adapter.setFragment(fragment);
    TutorialDetailRequest tutorialDetailRequest = new TutorialDetailRequest();
    tutorialDetailRequest.setTutorialId(tutorialInfo.id);
    adapter.setRequest(tutorialDetailRequest);
    adapter.setList(tutorialInfo.feedInfos);
    adapter.notifyDataSetChanged();
  }
}
