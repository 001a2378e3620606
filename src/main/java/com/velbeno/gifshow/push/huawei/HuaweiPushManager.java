/*
 * Holds one static HMS client for push. register builds the client for an activity with the push
 * API and connects it, and on connection it asks for a token; unregister disconnects it. The
 * result callback here ignores its value, and the token is handled in HuaweiPushReceiver.onToken.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;

public final class HuaweiPushManager {

  public static final String TAG = "huaweipush";
  private static final int REQUEST_HMS_RESOLVE_ERROR = 579;
  private static final String EXTRA_RESULT = "intent.extra.RESULT";
  /**
   * Set by register and replaced on each call; it stays null until the first register, and while
   * it is null unregister does nothing.
   */
  private static HuaweiApiClient mClient;

  public static void register(Activity activity) {
    mClient =
        new HuaweiApiClient.Builder(activity)
            .addApi(HuaweiPush.PUSH_API)
            .addConnectionCallbacks(
                new HuaweiApiClient.ConnectionCallbacks() {

                  @Override
                  public final void onConnected() {
                    HuaweiPushManager.getTokenAsyn();
                  }

                  @Override
                  public final void onConnectionSuspended(int cause) {}
                })
            .addOnConnectionFailedListener(
                result -> new StringBuilder("onConnectionFailed: ").append(result.getErrorCode()))
            .build();
    mClient.connect();
  }

  private static void getTokenAsyn() {
    // If the client is no longer connected it reconnects instead, and onConnected then calls back
    // here to request the token.
    if (!mClient.isConnected()) {
      mClient.connect();
    } else {
      HuaweiPush.HuaweiPushApi.getToken(mClient).setResultCallback(
          new ResultCallback() {
            @Override
            public final void onResult(Object token) {
            }
          });
    }
  }

  public static void unregister() {
    if (mClient != null) {
      mClient.disconnect();
    }
  }
}
