/*
 * Looks up the four views SkillTabPresenter needs from a source view, writes them into its fields,
 * and nulls those fields again on unbind.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kuaishou.athena.widget.viewpager.NoScrollViewPager;
import com.galvivo.uget.R;

public class SkillTabPresenter_ViewBinding implements Unbinder {
  private SkillTabPresenter target;

  public SkillTabPresenter_ViewBinding(SkillTabPresenter target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.mockTab = Utils.findRequiredView(source, R.id.mock_tab, "field 'mockTab'");
    // If view_pager is missing or is not a NoScrollViewPager, this fails while binding rather than
    // later inside refreshTabs.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.snapTab = Utils.findRequiredView(source, R.id.snap_tabs, "field 'snapTab'");
  }

  @Override
  public void unbind() {
    SkillTabPresenter target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mockTab = null;
    target.viewPager = null;
    target.snapTab = null;
  }
}
