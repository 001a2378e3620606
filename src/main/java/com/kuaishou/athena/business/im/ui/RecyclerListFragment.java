/*
 * Base fragment that inflates message_fragment and, once the view exists, sets up its
 * RecyclerView. It uses a vertical LinearLayoutManager and wraps the subclass's adapter from
 * createAdapter in a HeaderFooterAdapter.
 */
package com.kuaishou.athena.business.im.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.widget.recycler.FeedAdapter;
import com.kuaishou.athena.widget.recycler.HeaderFooterAdapter;
import com.kuaishou.athena.widget.refresh.RefreshLayout;
import com.galvivo.uget.R;

public abstract class RecyclerListFragment<T> extends BaseFragment {

  protected RecyclerView recyclerView;
  protected RefreshLayout refreshLayout;
  protected HeaderFooterAdapter recyclerAdapter;
  protected FeedAdapter<T> dataAdapter;
  protected View rootView;
  protected LinearLayoutManager layoutManager;
  protected abstract FeedAdapter<T> createAdapter();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.message_fragment, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // This reads the rootView stored by onCreateView, so a subclass that overrides onCreateView
    // must still set rootView.
    recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    // A null item animator turns off the list's change and move animations.
    recyclerView.setItemAnimator(null);
    layoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    // createAdapter runs on every view creation, so a recreated view gets a new adapter.
    dataAdapter = createAdapter();
    recyclerAdapter = new HeaderFooterAdapter(dataAdapter);
    recyclerView.setAdapter(recyclerAdapter);

    refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
    // The refresh layout is optional in the inflated layout.
    if (refreshLayout != null) {
      refreshLayout.setNestedScrollingEnabled(true);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Detaching the adapter lets the RecyclerView let go of its adapter and item views when the
    // fragment's view is destroyed.
    recyclerView.setAdapter(null);
  }
}
