/*
 * Receives the result code that QQShareActivity returns for one share request.
 */
package com.kuaishou.athena.share;

import android.app.Activity;
import android.content.Intent;

import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.utility.callback.ActivityResultListener;

final class ShareResultListener implements ActivityResultListener {

  private final ShareRequest request;

  ShareResultListener(ShareRequest request) {
    this.request = request;
  }

  @Override
  public final void onActivityResult(int resultCode, Intent data) {
    ShareRequest r = this.request;

    // Only RESULT_OK counts as success and runs the request's callback. Any other code, including
    // the default when the activity finishes without setting one, shows the cancelled toast.
    if (resultCode == Activity.RESULT_OK) {
      ToastUtil.showToast("分享成功");
      if (r.result != null) {
        r.result.callback.onComplete(r.result.data);
      }
    } else {
      ToastUtil.showToast("分享已取消");
    }
  }
}
