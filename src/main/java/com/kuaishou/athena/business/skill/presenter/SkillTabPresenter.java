/*
 * Switches a skill page between a real tab strip and a placeholder tab, depending on whether the
 * latest SkillResponse for this skill has tutorials. The presenter registers on the default
 * EventBus in onCreate and in onBind, and the isRegistered guard keeps it from registering twice;
 * onUnbind unregisters it. A SkillResponse posted on the main thread is stored only when its skill
 * id matches skillId, and refreshTabs then recomputes visibility, paging and the app-bar scroll
 * flags. onBind runs the same refresh with whatever response is already held.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.BindView;

import com.kuaishou.athena.model.response.SkillResponse;
import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillTabPresenter extends Presenter {
  @BindView(R.id.tabs)
  View tabs;
  @BindView(R.id.mock_tab)
  View mockTab;
  @BindView(R.id.view_pager)
  NoScrollViewPager viewPager;
  @BindView(R.id.snap_tabs)
  View snapTab;
  @Override
  protected final void onCreate() {
    super.onCreate();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }
  @Override
  protected final void onUnbind() {
    super.onUnbind();
    if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  @Override
  protected final void onBind() {
    super.onBind();
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    refreshTabs();
  }

  /**
   * With tutorials, the real tabs show, paging between pages is allowed and the snap tab also
   * enters on any downward scroll. Otherwise paging is locked and the snap tab only exits until
   * collapsed. The placeholder tab shows only when a response exists without tutorials, so before
   * any response arrives both tabs are hidden.
   */
  private void refreshTabs() {
    if (response != null && response.hasTutorial) {
      tabs.setVisibility(View.VISIBLE);
      viewPager.setNoScroll(false);
      mockTab.setVisibility(View.GONE);
      // The cast requires snapTab's layout params to be AppBarLayout.LayoutParams; any other kind
      // throws ClassCastException.
      AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) snapTab.getLayoutParams();
      params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
              | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
              | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

    } else {
      tabs.setVisibility(View.GONE);
      viewPager.setNoScroll(true);
      mockTab.setVisibility(response != null ? View.VISIBLE : View.GONE);
      AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) snapTab.getLayoutParams();
      params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
              | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(SkillResponse response) {
    // An empty skillId drops every message, and response.skillInfo must be non-null or reading its
    // id throws.
    if (!StringUtils.isEmpty(skillId) && skillId.equals(response.skillInfo.id)) {
      this.response = response;
      refreshTabs();
    }
  }

  String skillId;
  SkillResponse response;
}
