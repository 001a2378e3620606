/*
 * Receives Kwai SDK responses: when the static flag is on, it passes its launch intent to the SDK,
 * which calls onResponse, and the response is posted on the default EventBus; otherwise it closes
 * immediately.
 */
package com.galvivo.uget.kwai;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.kwai.opensdk.IKwaiResponseHandler;
import com.kwai.opensdk.KwaiAPIFactory;
import com.kwai.opensdk.Response;

import org.greenrobot.eventbus.EventBus;

public class KwaiHandlerActivity extends FragmentActivity implements IKwaiResponseHandler {
  /**
   * Whether incoming responses are handled and forwarded; otherwise the activity closes at once.
   */
  public static boolean responseEnabled = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!responseEnabled) {
      finish();
    } else {
      try {
        KwaiAPIFactory.createKwaiAPI().handleResponse(getIntent(), this, this);
      } catch (IllegalStateException e) {
        finish();
      }
    }
  }

  @Override public void onResponse(Response response) {
    if (responseEnabled) {
      EventBus.getDefault().post(response);
    }
  }
}
