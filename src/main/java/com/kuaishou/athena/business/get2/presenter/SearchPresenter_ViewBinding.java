/*
 * Attaches click listeners that call SearchPresenter.search() to the search and search_button
 * views when they exist in the root view, and removes them on unbind. Each found view is kept in
 * its field so unbind can reach it; a view missing from the layout leaves its field null and is
 * skipped both times.
 */
package com.kuaishou.athena.business.get2.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.galvivo.uget.R;

public class SearchPresenter_ViewBinding implements Unbinder {
  private SearchPresenter target;

  private View view2131624330;

  private View view2131624115;

  public SearchPresenter_ViewBinding(final SearchPresenter target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.search);
    if (view != null) {
      view2131624330 = view;
      // ButterKnife's debouncing listener ignores further clicks on the views it guards until it
      // re-enables on the next main-thread message.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
    }
    view = source.findViewById(R.id.search_button);
    if (view != null) {
      view2131624115 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.search();
        }
      });
    }
  }

  @Override
  public void unbind() {
    SearchPresenter target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    if (view2131624330 != null) {
      view2131624330.setOnClickListener(null);
      view2131624330 = null;
    }
    if (view2131624115 != null) {
      view2131624115.setOnClickListener(null);
      view2131624115 = null;
    }
  }
}
