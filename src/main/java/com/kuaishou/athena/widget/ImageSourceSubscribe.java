/*
 * On subscription, hides the soft keyboard and shows a two-item source dialog titled with
 * picker.title. Cancelling the dialog ends the stream with CANCEL. Picking an item hands control
 * to ImageSourceClickListener with the same emitter.
 */
package com.kuaishou.athena.widget;

import com.kuaishou.athena.utils.ActivityHelperFactory;
import com.velbeno.utility.DisplayUtil;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ImageSourceSubscribe implements ObservableOnSubscribe<File> {
  private final ImagePicker picker;

  ImageSourceSubscribe(ImagePicker picker) {
    this.picker = picker;
  }

  @Override
  public final void subscribe(ObservableEmitter<File> emitter) {
    ImagePicker picker = this.picker;
    DisplayUtil.hideKeyboard(picker.activity);
    // The order of the items fixes positions 0 and 1, which the click listener switches on.
    ActivityHelperFactory.create(picker.activity)
      .addItem("拍一张")
      .addItem("从相册选择")
      .setTitle(picker.title)
      .setOnCancelListener(new CancelErrorListener(emitter))
      .setItemListener(new ImageSourceClickListener(picker, emitter))
      .create()
      .show();
  }
}
