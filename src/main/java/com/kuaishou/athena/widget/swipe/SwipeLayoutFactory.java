/*
 * Inserts a SwipeLayout between an activity's decor view and the decor's first child, then hands
 * the layout to SwipeHandlerFactory.attach.
 */
package com.kuaishou.athena.widget.swipe;

import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.athena.base.BaseActivity;

/**
 * Moves an activity's content into a SwipeLayout with a swipe-back handler. Call after
 * setContentView.
 */
public final class SwipeLayoutFactory {
  private SwipeLayoutFactory() {
  }

  public static SwipeLayout attach(BaseActivity activity) {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View content = decor.getChildAt(0);
    SwipeLayout swipeLayout = new SwipeLayout(activity);
    // The content must leave the decor first, because a view that already has a parent cannot be
    // added to another.
    decor.removeView(content);
    swipeLayout.addView(content);
    // The layout fills the decor, taking the place the content had.
    decor.addView(swipeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    SwipeHandlerFactory.attach(activity, swipeLayout);
    return swipeLayout;
  }
}
