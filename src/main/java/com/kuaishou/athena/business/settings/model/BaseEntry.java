/*
 * Base for one row of a settings screen. bindTo creates the presenter on first use and inflates
 * the layout only while that presenter is not yet created, then adds the layout to the parent and
 * attaches a throttled click handler if the row asks for one. It binds the presenter to this entry
 * on every call. Subclasses supply the layout and the presenter, and opt into clicks by overriding
 * hasClickListener and onEntryClick.
 */
package com.kuaishou.athena.business.settings.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.utility.ThrottleChecker;

public abstract class BaseEntry {
  Presenter presenter;

  /**
   * Built with the system double-tap timeout; a click reaches onEntryClick only when isThrottled()
   * returns false.
   */
  private ThrottleChecker clickThrottle = new ThrottleChecker(ViewConfiguration.getDoubleTapTimeout());

  protected abstract int getLayoutId();

  protected Presenter createPresenter() {
    return null;
  }

  public final void bindTo(ViewGroup parent) {
    Presenter entryPresenter;
    if (this.presenter == null) {
      presenter = entryPresenter = this.createPresenter();
    } else {
      entryPresenter = this.presenter;
    }
    if (entryPresenter != null) {
      // On a repeat bindTo the presenter is already created, so no second view is added to the
      // parent; the entry is only bound again.
      if (!entryPresenter.isCreated()) {
        View entryView = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        parent.addView(entryView);
        if (hasClickListener()) {
          entryView.setOnClickListener(v -> {
            if (!clickThrottle.isThrottled()) {
              onEntryClick(v);
            }
          });
        }
        entryView.setTag(entryPresenter);
        entryPresenter.create(entryView);
      }
      entryPresenter.bind(this);
    }
  }

  protected void onEntryClick(View v) {

  }

  protected boolean hasClickListener() {
    return false;
  }
}
