/*
 * Builds a new BottomSheetCreator bound to the given activity on each call.
 */
package com.kuaishou.athena.utils;

import android.app.Activity;

import com.kuaishou.athena.utils.dialog.BottomSheetCreator;

public final class ActivityHelperFactory {
  public static BottomSheetCreator create(Activity activity){
    return new BottomSheetCreator(activity);
  }
}
