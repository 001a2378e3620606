/*
 * Publishes a new list of header items to the header presenter's adapter. It replaces the
 * adapter's list first and then notifies the adapter, so the views redraw with the new data.
 */
package com.kuaishou.athena.business.mate.presenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

final class MatesHeaderConsumer implements Consumer {
  private final MatesHeaderLayoutPresenter presenter;

  MatesHeaderConsumer(MatesHeaderLayoutPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    MatesHeaderLayoutPresenter headerPresenter = this.presenter;
    ArrayList items = (ArrayList)value;
    headerPresenter.adapter.setList(items);
    headerPresenter.adapter.notifyDataSetChanged();
  }
}
