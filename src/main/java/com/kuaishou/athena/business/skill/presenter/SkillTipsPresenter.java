/*
 * Shows or hides a tips block with tool, material and time rows for one skill. The presenter
 * listens on the default EventBus for SkillInfo posts on the main thread, keeps only those whose
 * id matches skillId, and redraws through refreshTips. onBind also redraws from whatever SkillInfo
 * is held. It registers in onCreate, and again in onBind if not already registered; onUnbind
 * unregisters it.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.athena.model.SkillInfo;
import com.kuaishou.athena.model.SkillTipsInfo;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.galvivo.uget.R;
import com.velbeno.utility.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillTipsPresenter extends Presenter {
  @BindView(R.id.recipe_info)
  View layout;
  @BindView(R.id.recipe_title)
  TextView title;
  @BindView(R.id.tool_layout)
  View tool;
  @BindView(R.id.tool)
  TextView toolTitle;
  @BindView(R.id.tool_content)
  TextView toolContent;
  @BindView(R.id.material_layout)
  View material;
  @BindView(R.id.material)
  TextView materialTitle;
  @BindView(R.id.material_content)
  TextView materialContent;
  @BindView(R.id.cost_layout)
  View cost;
  @BindView(R.id.cost)
  TextView costTitle;
  @BindView(R.id.cost_content)
  TextView costContent;
  @Override
  protected final void onBind() {
    super.onBind();
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    refreshTips();
  }

  @Override
  protected final void onCreate() {
    super.onCreate();
    EventBus.getDefault().register(this);
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(SkillInfo skillInfo) {
    if (skillInfo == null || !LocaleUtils.equals(skillInfo.id, skillId)) {
      return;
    }
    this.skillInfo = skillInfo;
    refreshTips();
  }

  /**
   * The block is hidden when there is no tips info, when tipsKey is empty, or when tool, material
   * and learnTime are all empty. For example, a tipsKey with only learnTime set shows the block
   * with just the time row. The layout and title are null-checked but the row views are not, so
   * the rows are touched only after the block check passes.
   */
  private void refreshTips() {
    tipsInfo = skillInfo == null ? null : skillInfo.tips;
    if (tipsInfo == null
        || TextUtils.isEmpty(tipsInfo.tipsKey)
        || (TextUtils.isEmpty(tipsInfo.tool)
            && TextUtils.isEmpty(tipsInfo.material)
            && TextUtils.isEmpty(tipsInfo.learnTime))) {
      if (layout != null) {
        layout.setVisibility(View.GONE);
      }
      return;
    }
    if (title != null) {
      title.setText(tipsInfo.tipsKey);
    }
    if (layout != null) {
      layout.setVisibility(View.VISIBLE);
    }
    if (!TextUtils.isEmpty(tipsInfo.tool)) {
      tool.setVisibility(View.VISIBLE);
      toolContent.setText(tipsInfo.tool);
      // Each row falls back to a fixed default label when its own label text is empty.
      toolTitle.setText(TextUtils.isEmpty(tipsInfo.toolText) ? "工具" : tipsInfo.toolText);
    } else {
      tool.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(tipsInfo.material)) {
      material.setVisibility(View.VISIBLE);
      materialContent.setText(tipsInfo.material);
      materialTitle.setText(TextUtils.isEmpty(tipsInfo.materialText) ? "原料" : tipsInfo.materialText);
    } else {
      material.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(tipsInfo.learnTime)) {
      cost.setVisibility(View.VISIBLE);
      costContent.setText(tipsInfo.learnTime);
      costTitle.setText(TextUtils.isEmpty(tipsInfo.learnTimeText) ? "时间" : tipsInfo.learnTimeText);
    } else {
      cost.setVisibility(View.GONE);
    }
  }

  String skillId;
  SkillInfo skillInfo;
  SkillTipsInfo tipsInfo;
}
