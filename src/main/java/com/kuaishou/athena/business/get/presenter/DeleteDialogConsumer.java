/*
 * Reacts to a long-press event by showing a bottom sheet with a single red 删除技能 item; selecting it
 * is routed to DeleteDialogClickListener for the same presenter.
 */
package com.kuaishou.athena.business.get.presenter;

import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.kuaishou.athena.utils.dialog.BottomSheetCreator;
import com.galvivo.uget.R;

import io.reactivex.functions.Consumer;

final class DeleteDialogConsumer implements Consumer<Object> {
  private final SkillLongClickPresenter presenter;

  DeleteDialogConsumer(SkillLongClickPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * The emitted event value is ignored; only the presenter's activity is used, both for the sheet
   * and for the red text color.
   */
  @Override
  public final void accept(Object o) {
    ((BottomSheetCreator) ((BottomSheetCreator) ActivityHelperFactory.create(presenter.getActivity()).addColoredItem("删除技能", presenter.getActivity().getResources().getColor(R.color.text_color_red))).setItemListener(new DeleteDialogClickListener(presenter))).show();
  }
}
