/*
 * Assigns PlantPresenter's container, icon and count views, found under the source view by id, and
 * releases them in unbind. The ButterKnife lookup throws, naming the field, when an id is absent
 * or its view has the wrong type.
 */
package com.kuaishou.athena.business.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvivo.uget.R;

public class DetailNormalPresenter$PlantPresenter_ViewBinding implements Unbinder {
  private DetailNormalPresenter.PlantPresenter target;

  public DetailNormalPresenter$PlantPresenter_ViewBinding(
      DetailNormalPresenter.PlantPresenter target, View source) {
    this.target = target;

    target.mPlantContainer = Utils.findRequiredView(source, R.id.plant_container, "field 'mPlantContainer'");
    target.mPlantIcon = Utils.findRequiredViewAsType(source, R.id.plant_icon, "field 'mPlantIcon'", ImageView.class);
    target.mPlantCount = Utils.findRequiredViewAsType(source, R.id.plant_count, "field 'mPlantCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailNormalPresenter.PlantPresenter target = this.target;
    // Second and later unbind calls throw, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlantContainer = null;
    target.mPlantIcon = null;
    target.mPlantCount = null;
  }
}
