/*
 * Hosts a Tencent SDK share. onCreate reads the parameter bundle and type from the launching
 * intent and starts a QQ or Qzone share. The SDK's activity result is routed back into the same
 * listener, which turns completion, error or cancel into a result code and finishes. The caller
 * learns the outcome only through that code.
 */
package com.kuaishou.athena.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.kuaishou.athena.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareActivity extends FragmentActivity {

  /**
   * Assigned in onCreate, after the parameter bundle has been checked.
   */
  Tencent tencent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle param = getIntent().getBundleExtra("param");
    // Defaults to 1 when the extra is missing, which selects the Qzone branch below.
    int type = getIntent().getIntExtra("type", 1);
    // Without a bundle there is nothing to share, so the caller gets RESULT_CANCELED at once.
    if (param == null) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    tencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", getApplicationContext());
    if (type == 0) {
      tencent.shareToQQ(this, param, listener);
    } else {
      tencent.shareToQzone(this, param, listener);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (isFinishing()) {
      return;
    }
    // Hands the SDK's result to the same listener, which sets the result code and finishes. It is
    // skipped once the activity is already finishing.
    Tencent.onActivityResultData(requestCode, resultCode, data, listener);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Checked each time the window gains focus. If QQ is missing, a toast is shown and the
    // activity finishes without setting a result, so the caller sees Android's default
    // RESULT_CANCELED.
    if (hasFocus) {
      if (!tencent.isQQInstalled(QQShareActivity.this)) {
        ToastUtil.showToast("未安装QQ");
        finish();
        return;
      }
    }
  }

  /**
   * Every callback ends the activity. Only onComplete reports RESULT_OK, which ShareResultListener
   * treats as success.
   */
  IUiListener listener = new IUiListener() {
    @Override
    public final void onComplete(Object response) {
      ToastUtil.showToast("分享成功");
      setResult(RESULT_OK);
      finish();
    }

    @Override
    public final void onError(UiError e) {
      setResult(RESULT_CANCELED);
      finish();
    }

    @Override
    public final void onCancel() {
      setResult(RESULT_CANCELED);
      finish();
    }
  };

  // The share type extra is always 1 (Qzone), whatever type is passed in.
  public static Intent createIntent(Context context, int type, Bundle param) {
    Intent intent = new Intent(context, QQShareActivity.class);
    intent.putExtra("param", param);
    intent.putExtra("type", type);
    return intent;
  }
}
