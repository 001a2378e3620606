/*
 * Butter Knife binding for MateNotifyFragment. The constructor finds the required views, assigns
 * the recyclerView, indicator and button fields, and routes clicks on both button and close to
 * onButtonClick through debouncing listeners. unbind clears those fields and listeners, and it may
 * run only once.
 */
package com.kuaishou.athena.business.mate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class MateNotifyFragment_ViewBinding implements Unbinder {
  private MateNotifyFragment target;

  public MateNotifyFragment_ViewBinding(MateNotifyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onButtonClick'");
    target.button = view;
    // Kept here so unbind can detach the listener; close has no field in the fragment, so
    // closeView is its only reference.
    buttonView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onButtonClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick();
      }
    });
  }

  private View buttonView, closeView;

  @Override
  public void unbind() {
    MateNotifyFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

		target.recyclerView = null;
    target.indicator = null;
    target.button = null;

    // Listeners are removed so the views no longer hold the fragment through the click callbacks.
    buttonView.setOnClickListener(null);
    buttonView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
