/*
 * Renders a list of users into the share panel's four slots. It shows the divider and container
 * for a non-empty list and the title for an empty one. It inflates the four slot views on first
 * use, binds one presenter per user, and hides the slots left over. Each slot's presenter is
 * cached in its view tag and reused on later calls unless the slot switches between a user cell
 * and the "more" cell.
 */
package com.kuaishou.athena.business.mate.presenter;

import android.view.LayoutInflater;
import android.view.View;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

import java.util.List;

final class MateShareUsersConsumer implements Consumer {
  private final MateSharePresenter presenter;

  MateShareUsersConsumer(MateSharePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    MateSharePresenter sharePresenter = this.presenter;
    List users = (List)value;
    // A null or empty list hides the user row and shows the title in its place.
    if (users != null && users.size() != 0) {
      sharePresenter.divider.setVisibility(View.VISIBLE);
      sharePresenter.container.setVisibility(View.VISIBLE);
      sharePresenter.title.setVisibility(View.GONE);
    } else {
      sharePresenter.divider.setVisibility(View.GONE);
      sharePresenter.container.setVisibility(View.GONE);
      sharePresenter.title.setVisibility(View.VISIBLE);
    }

    // Slots are inflated only while the container has no children, so later calls reuse the same
    // four child views.
    if (sharePresenter.container.getChildCount() == 0) {
      for(int i = 0; i < 4; ++i) {
        LayoutInflater.from(sharePresenter.container.getContext()).inflate(R.layout.share_user_layout, sharePresenter.container, true);
      }
    }

    // With seven users, shown is 4; with two users it is 2, and slots 2 and 3 are cleared by the
    // second loop.
    int shown = Math.min(users.size(), 4);

    int index;
    View child;
    Presenter itemPresenter;
    for(index = 0; index < shown; ++index) {
      child = sharePresenter.container.getChildAt(index);
      if (child.getTag() == null) {
        itemPresenter = null;
      } else {
        itemPresenter = (Presenter)child.getTag();
      }

      // The last slot shows the "more" item when there are more users than slots,
      // so a cached presenter of the other kind is dropped.
      Presenter reused = itemPresenter;
      if (itemPresenter != null) {
        reused = itemPresenter;
        // The test is (slot 3 with more than four users) XOR (the cached presenter is the more
        // kind). With six users and a plain presenter cached in slot 3, the result is true, so
        // that presenter is destroyed and replaced.
        if (index == 3 & users.size() > 4 ^ itemPresenter instanceof MateSharePresenter.ShareUserMorePresenter) {
          itemPresenter.destroy();
          reused = null;
        }
      }

      itemPresenter = reused;
      if (reused == null) {
        if (index >= 3 && users.size() > 4) {
          itemPresenter = new MateSharePresenter.ShareUserMorePresenter();
        } else {
          // A user cell combines MateUserPresenter for display with MateShareClickPresenter for
          // taps.
          itemPresenter = new Presenter();
          itemPresenter.add(new MateUserPresenter());
          itemPresenter.add(new MateShareClickPresenter());
        }
      }

      child.setTag(itemPresenter);
      child.setVisibility(View.VISIBLE);
      itemPresenter.create(child);
      // Binds the user, this presenter and the share event name as the objects that the child
      // presenters' injection can draw from.
      itemPresenter.bind(users.get(index), sharePresenter, sharePresenter.shareEventName);
    }

    // Leftover slots have their presenters destroyed and are set INVISIBLE rather than GONE, so
    // they still take up their space in the row.
    for(index = shown; index < 4; ++index) {
      child = sharePresenter.container.getChildAt(index);
      if (child.getTag() == null) {
        itemPresenter = null;
      } else {
        itemPresenter = (Presenter)child.getTag();
      }

      if (itemPresenter != null) {
        itemPresenter.destroy();
      }

      child.setVisibility(View.INVISIBLE);
    }

  }
}
