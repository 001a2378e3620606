/*
 * Shows up to three mates passed in the fragment arguments as a horizontal carousel that snaps
 * page by page, with a position indicator. onCreateView builds the list with three parts: spacing
 * between items, a draw pass that shrinks each item by its distance from the centre, and a scroll
 * listener that updates the indicator when scrolling stops. onViewCreated then unwraps the mates
 * from the arguments into the adapter, and finishes the activity if that fails. Either of two
 * click targets opens a fixed URI and finishes the activity.
 */
package com.kuaishou.athena.business.mate;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.mate.presenter.MateNotifyUserPresenter;
import com.kuaishou.athena.model.MateInfo;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenter;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class MateNotifyFragment extends BaseFragment {

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.indicator)
  TextView indicator;
  @BindView(R.id.button)
  View button;

  /**
   * Created with the fragment, so the decoration, the scroll listener and onViewCreated all share
   * this one adapter.
   */
  MateNotifyAdapter adapter = new MateNotifyAdapter();

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflatedView = inflater.inflate(R.layout.mate_notify_fragment, container, false);
    ButterKnife.bind(this, inflatedView);
    recyclerView.setLayoutManager(new LinearLayoutManager(inflatedView.getContext(), LinearLayoutManager.HORIZONTAL, false));
    // attach snapping to the list
    SnapHelper snapHelper = new PagerSnapHelper();
    // Attaching to the same list again is skipped; an earlier fling listener on the list makes
    // this throw.
    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      // Gap between items, converted once from 4dp to pixels when the decoration is created.
      final int itemSpacing = DisplayUtil.dip2px(KwaiApp.getInstance(), 4.0F);
      // Wider 42.5dp outer margin that lets the first and last items sit nearer the centre.
      final int edgeSpacing = DisplayUtil.dip2px(KwaiApp.getInstance(), 42.5f);

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets the edge spacing on its left, and the item at getItemCount() - 1 gets
        // it on its right.
        int index = parent.getChildAdapterPosition(view);
        // A single item gets the edge spacing on both sides, because index 0 is then also
        // getItemCount() - 1.
        outRect.set(index == 0 ? edgeSpacing : itemSpacing,
            0,
            index == parent.getAdapter().getItemCount() - 1 ? edgeSpacing : itemSpacing,
            0);
      }

      @Override
      public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Runs on every draw, so the scales follow the scroll position continuously rather than
        // only when scrolling stops.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
          View child = parent.getChildAt(i);
          float centerX = (child.getLeft() + child.getRight()) / 2.0f;
          float containerCenterX = parent.getWidth() / 2.0f;

          float offset = Math.abs(centerX - containerCenterX);
          // Scale is the offset divided by the child width, then halved, and capped at 1. E.g. a
          // 200 px child whose centre is 100 px from the container centre gives 100/200/2 = 0.25
          // and a factor of 1 - 0.25/6 ≈ 0.958. At the cap the smallest factor is 1 - 1/6 ≈ 0.833.
          float scale = offset / child.getWidth() / 2.0f;
          if (scale >= 1.0f) scale = 1.0f;

          float factor = 1.0f - scale / 6.0f;

          // Pivoting at the child centre makes it shrink in place instead of toward its top-left
          // corner.
          child.setPivotX(child.getWidth() / 2.0f);
          child.setPivotY(child.getHeight() / 2.0f);
          child.setScaleX(factor);
          child.setScaleY(factor);
        }
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The indicator is recomputed only once scrolling settles, not on every scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
          return;
        }

        View view = null;
        int minOffset = Integer.MAX_VALUE;
        // Finds the laid-out child whose centre is nearest the container centre. The loop runs
        // backward and uses a strict comparison, so on a tie the child with the higher index,
        // found first, is kept.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
          View child = recyclerView.getChildAt(i);
          int containerCenterX = recyclerView.getWidth() / 2;
          int childCenterX = (child.getLeft() + child.getRight()) / 2;
          int offset = Math.abs(childCenterX - containerCenterX);
          if (offset < minOffset) {
            minOffset = offset;
            view = child;
          }
        }

        // view stays null when the list has no children, and the indicator is then left unchanged.
        if (view != null) {
          int position = recyclerView.getChildAdapterPosition(view);
          // Shows a 1-based position, e.g. "2/3", against getItemCount() of the adapter.
          indicator.setText(String.format("%d/%d", position + 1, recyclerView.getAdapter().getItemCount()));
        }
      }
    });
    recyclerView.setAdapter(adapter);
    return inflatedView;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      // A missing arguments bundle or a missing mates list throws here, and the catch below then
      // finishes the host activity instead of showing an empty carousel.
      ArrayList<Parcelable> parcelables = getArguments().getParcelableArrayList("mates");
      List<MateInfo> mates = new ArrayList<>(parcelables.size());
      for (Parcelable parcelable : parcelables) {
        mates.add(Parcels.unwrap(parcelable));
      }
      adapter.setList(mates);
      adapter.notifyDataSetChanged();
    } catch (Exception e) {
      if (getActivity() != null) {
        getActivity().finish();
      }
    }
  }

  @OnClick({R.id.button, R.id.close})
  void onButtonClick() {
    // Does nothing when the fragment is detached or its activity is already finishing.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    Intent intent = new Intent();
    // Both the button and close ids reach this method, so either one sends this URI and finishes
    // getActivity().
    intent.setData(Uri.parse("uget://n/get"));

    // The Intent names no component, so the URI alone decides which activity handles it.
    startActivity(intent);
    getActivity().finish();
  }

  private final class MateNotifyAdapter extends FeedAdapter<MateInfo> {
    @Override
    public int getItemCount() {
      // Caps the list at three items however many mates are passed; the indicator total also reads
      // this capped count, so it never exceeds /3.
      return Math.min(3, super.getItemCount());
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
      return LayoutInflater.from(parent.getContext())
          .inflate(R.layout.mate_notify_item, parent, false);
    }

    @Override
    protected RecyclerPresenter onCreatePresenter(int viewType) {
      // Each item is bound by a single MateNotifyUserPresenter.
      RecyclerPresenter presenter = new RecyclerPresenter();
      presenter.add(new MateNotifyUserPresenter());
      return presenter;
    }
  }

}
