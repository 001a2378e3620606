/*
 * Pre-draw listener that waits until an anchor view is laid out and its fragment is visible, then
 * may show a full-screen guide popup over the activity. It removes itself from the anchor's
 * ViewTreeObserver in two cases: when the logged-in user no longer matches userId, or on the first
 * pass where the anchor has a width and the fragment is visible. So the popup check runs at most
 * once per registration. The popup is shown only if MateGuideHelper.guideWindow is unset and
 * AppPreferences has not marked the guide as shown; afterwards both are set.
 */
package com.kuaishou.athena.business.mate;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.base.BaseFragment;
import com.kuaishou.athena.business.mate.widget.DashedBorderDrawable;
import com.galvivo.uget.R;
import com.velbeno.utility.DisplayUtil;
import com.velbeno.utility.LocaleUtils;

public final class MateGuidePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final String userId;
  final View anchorView;
  final BaseFragment fragment;

  public MateGuidePreDrawListener(String userId, View anchorView, BaseFragment fragment) {
    this.userId = userId;
    this.anchorView = anchorView;
    this.fragment = fragment;
  }

  @Override
  public boolean onPreDraw() {
    // A logout or a different current user ends the wait without showing anything. Returning true
    // still lets the frame draw.
    if (!KwaiApp.currentUser.isLogin() || !LocaleUtils.isEqual(userId, KwaiApp.currentUser.getId())) {
      anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
    }
    // A width of 0 means the anchor is not laid out yet, so the listener stays registered and
    // tries again before the next draw.
    if (anchorView.getWidth() != 0 && fragment.fragmentVisible) {
      anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
      if (MateGuideHelper.guideWindow == null
          && !AppPreferences.isMateGuideShowed()
          && KwaiApp.currentUser.isLogin()
          && fragment.fragmentVisible) {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
          int[] location = new int[2];
          anchorView.getLocationInWindow(location);
          View guideView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.mate_guide, null);
          View circle = guideView.findViewById(R.id.circle);
          View bezier = guideView.findViewById(R.id.bezier);
          View button = guideView.findViewById(R.id.button);
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) circle.getLayoutParams();
          // Places the circle around the anchor centre: the anchor's window x plus half its width,
          // minus 40dp. E.g. an anchor at x=100 px, 60 px wide, on a density-2 screen gives 100 +
          // 30 - 80 = 50 px.
          params.leftMargin = location[0] + anchorView.getWidth() / 2 - DisplayUtil.dip2px(KwaiApp.getInstance(), 40.0F);
          // Same for y, but the status bar height is also subtracted, so the margin is measured
          // from below the status bar rather than from the window top.
          params.topMargin = location[1] + anchorView.getHeight() / 2 - DisplayUtil.dip2px(KwaiApp.getInstance(), 40.0F) - DisplayUtil.getStatusBarHeight(KwaiApp.getInstance());
          ViewCompat.setBackground(bezier, new DashedBorderDrawable());
          // The root gets the NoopClickListener.NOOP listener, and the popup is focusable with
          // outside touches off. Closing is left to the listener set on the button.
          guideView.setOnClickListener(NoopClickListener.NOOP);
          PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
          popupWindow.setFocusable(true);
          popupWindow.setTouchable(true);
          popupWindow.setOutsideTouchable(false);
          popupWindow.setAnimationStyle(0);
          popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
          popupWindow.setOnDismissListener(PopupDismissResetListener.NOOP);
          button.setOnClickListener(new PopupDismissClickListener(popupWindow));
          // Stored and marked right after showing, so later passes and other listener instances
          // find the guide already shown.
          MateGuideHelper.guideWindow = popupWindow;
          AppPreferences.markMateGuideShowed();
        }
      }
    }
    return true;
  }
}
