/*
 * Wires the eleven views used by SkillTipsPresenter from a source view into its fields and clears
 * them again on unbind. The views are the block container, its title, and three rows that each
 * have a container, a label and a content text.
 */
package com.kuaishou.athena.business.skill.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class SkillTipsPresenter_ViewBinding implements Unbinder {
  private SkillTipsPresenter target;

  public SkillTipsPresenter_ViewBinding(SkillTipsPresenter target, View source) {
    this.target = target;

    // Every lookup here is required. A layout missing any of these ids, or holding a view other
    // than a TextView at a typed id, fails while binding with a message naming the field, rather
    // than later inside refreshTips.
    target.layout = Utils.findRequiredView(source, R.id.recipe_info, "field 'layout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.recipe_title, "field 'title'", TextView.class);
    target.tool = Utils.findRequiredView(source, R.id.tool_layout, "field 'tool'");
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.tool, "field 'toolTitle'", TextView.class);
    target.toolContent = Utils.findRequiredViewAsType(source, R.id.tool_content, "field 'toolContent'", TextView.class);
    target.material = Utils.findRequiredView(source, R.id.material_layout, "field 'material'");
    target.materialTitle = Utils.findRequiredViewAsType(source, R.id.material, "field 'materialTitle'", TextView.class);
    target.materialContent = Utils.findRequiredViewAsType(source, R.id.material_content, "field 'materialContent'", TextView.class);
    target.cost = Utils.findRequiredView(source, R.id.cost_layout, "field 'cost'");
    target.costTitle = Utils.findRequiredViewAsType(source, R.id.cost, "field 'costTitle'", TextView.class);
    target.costContent = Utils.findRequiredViewAsType(source, R.id.cost_content, "field 'costContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillTipsPresenter target = this.target;
    // A local copy is taken before this.target is cleared so the fields can still be nulled
    // through it; calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.title = null;
    target.tool = null;
    target.toolTitle = null;
    target.toolContent = null;
    target.material = null;
    target.materialTitle = null;
    target.materialContent = null;
    target.cost = null;
    target.costTitle = null;
    target.costContent = null;
  }
}
