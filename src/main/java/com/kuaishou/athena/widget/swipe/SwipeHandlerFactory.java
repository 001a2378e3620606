/*
 * Wires a SwipeBackHandler to an activity and its SwipeLayout, and looks up per-activity instances
 * that hold a SlidingPaneLayout. attach sets the handler's layout and Scroller and registers the
 * handler with the layout. It then reads the source activity id from the launch intent and
 * installs a callback that finishes the activity after a completed swipe and re-enables every
 * handler in the chain after a snap-back.
 */
package com.kuaishou.athena.widget.swipe;

import android.support.v4.widget.SlidingPaneLayout;
import android.util.SparseArray;
import android.widget.Scroller;

import com.kuaishou.athena.base.BaseActivity;
import com.galvivo.uget.R;

public final class SwipeHandlerFactory {
  private static SparseArray<SwipeHandlerFactory> handlersByActivity = new SparseArray<>();

  SlidingPaneLayout slidingPanel;

  
  public static SwipeHandlerFactory getForActivity(int activityId) {
    // SparseArray.get returns null for an unknown id, so callers must handle null.
    return handlersByActivity.get(activityId);
  }

  public static SwipeBackHandler attach(final BaseActivity activity,
                                        SwipeLayout swipeLayout) {
    final SwipeBackHandler handler = new SwipeBackHandler(activity);
    handler.swipeLayout = swipeLayout;
    handler.scroller = new Scroller(swipeLayout.getContext());
    swipeLayout.setSwipeHandler(handler);
    
    handler.swipeParams = new SwipeParams(activity.getIntent().getIntExtra("arg_from_activity_identity", 0), SwipeType.RIGHT);
    handler.listener = new SwipeBackCallback() {
      @Override
      public void onSwipeBack() {
        activity.finish();
        activity.overridePendingTransition(R.anim.placehold_anim,R.anim.placehold_anim);
      }

      @Override
      public final void onSwipeReset() {
        SwipeChainHandler p = handler;
        while (true) {
          p.enabled = true;
          if (p.next == null) {
            return;
          }
          p = p.next;
        }
      }
    };
    return handler;
  }

}
