/*
 * Entry point for WeChat callbacks: a static map holds pending login requests registered by
 * callers, and when one exists the activity passes its intent to the WeChat API, which calls onReq
 * or onResp. Responses are looked up in the map by their transaction, removed, and turned into a
 * LoginResult for the stored callback, after which the activity finishes. Access to the map goes
 * through synchronized static methods.
 */
package com.galvivo.uget.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.plugin.activity.login.LoginResult;
import com.velbeno.plugin.activity.login.LoginResultCallback;
import com.velbeno.utility.Log;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
  /**
   * Shared across activity instances; when it is empty nothing is waiting, so onCreate closes at
   * once.
   */
  private static final Map<String, PendingRequest> pendingRequests = new HashMap<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (pendingRequests.isEmpty()) {
      finish();
    } else {
      WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true)
          .handleIntent(getIntent(), this);
    }
  }

  @Override public void onReq(BaseReq baseReq) {
    switch (baseReq.getType()) {
      // Message requests from WeChat are only logged before closing.
      case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
        Log.debug("@", "Get message from WX: " + ((GetMessageFromWX.Req) baseReq).toString());
        finish();
        break;
      case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
        Log.debug("@", "Show message from WX: " + ((ShowMessageFromWX.Req) baseReq).toString());
        finish();
        break;
      // Other request types leave the activity open.
      default:
        // ignore
        break;
    }
  }

  @Override public void onResp(BaseResp baseResp) {
    try {
      dispatchResponse(baseResp);
    } catch (Throwable e) {
      // a failing callback must not keep the activity from closing
    } finally {
      finish();
    }
  }

  public static synchronized void register(
      String type, int requestType, String transaction, LoginResultCallback observer) {
    // Registering again under the same type replaces the earlier pending request and its callback.
    pendingRequests.put(type, new PendingRequest(requestType, transaction, observer, null));
  }

  public static synchronized void unregister(String type) {
    pendingRequests.remove(type);
  }

  private static synchronized void dispatchResponse(BaseResp baseResp) {
    // A response without a transaction is dropped, and so is one with no pending entry.
    if (baseResp.transaction != null) {
      // Removing the entry before notifying means each request is answered at most once.
      PendingRequest request = pendingRequests.remove(baseResp.transaction);
      if (request != null) {
        LoginResultCallback observer = request.callback;
        request.callback = null;
        LoginResult result = new LoginResult();
        // success is true only for ERR_OK; the raw code, the message and the full response are
        // passed along as well.
        result.success = baseResp.errCode == BaseResp.ErrCode.ERR_OK;
        result.fromSso = baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL;
        result.errorCode = baseResp.errCode;
        result.errorMessage = baseResp.errStr;
        result.data = baseResp;
        observer.onLoginResult(result);
      }
    }
  }

  public static final class PendingRequest {
    int requestType;
    String transaction;
    LoginResultCallback callback;
    String extra;

    public PendingRequest(
        int requestType, String transaction, LoginResultCallback callback, String extra) {
      this.requestType = requestType;
      this.transaction = transaction;
      this.callback = callback;
      this.extra = null;
    }
  }
}
