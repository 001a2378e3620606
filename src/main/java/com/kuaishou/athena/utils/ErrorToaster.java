/*
 * Turns a failure into a toast, choosing the text by exception type: server errors, account
 * errors, network I/O failures, JSON parse errors and low-disk errors. Several branches also
 * report the message through KanasLog. Null and LocalException are ignored. Any exception raised
 * while handling is caught, logged and reported, so it never reaches the caller.
 */
package com.kuaishou.athena.utils;

import android.text.TextUtils;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.common.LocalException;
import com.kuaishou.athena.storage.cache.CacheManager;
import com.kwai.kanas.core.log.KanasLog;
import com.galvivo.uget.R;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.Log;
import com.velbeno.utility.utils.NetworkUtils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public final class ErrorToaster {

  public static void handle(Throwable throwable){
    if (throwable == null || throwable instanceof LocalException) {
      return;
    }
    String errorMsg = throwable.getMessage();
    try {
      if (throwable instanceof KwaiException) {
        // Three specific server codes each show a fixed text and are not reported. Every other
        // code takes the general path below.
        if (((KwaiException) throwable).mCode == 254) {
          ToastUtil.showToast("还没有完善生辰八字~");
        } else if (((KwaiException) throwable).mCode == 256) {
          ToastUtil.showToast("糟糕…昵称好像用不了…");
        } else if (((KwaiException) throwable).mCode == 255) {
          ToastUtil.showToast("…晚了一步，昵称被占用了");
        } else {
          // Being offline takes priority over the server message. When connected but the message
          // is empty, the service-unavailable text is shown.
          if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
            ToastUtil.showToast(R.string.network_unavailable);
          } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
          } else {
            ToastUtil.showToast(R.string.service_unavailable);
          }
          if (!TextUtils.isEmpty(throwable.getMessage()))
          KanasLog.addError(
              throwable.getMessage(), 2);
        }
      }
      else if(throwable instanceof AccountException) {
        // Account errors show the server text unless the result is the one excluded code or the
        // text is empty, and nothing is reported.
        if (((AccountException) throwable).result != 100110007L && !TextUtils.isEmpty(errorMsg)) {
          ToastUtil.showToast(errorMsg);
        }
      }
      else if (throwable != null && throwable instanceof IOException &&
          (throwable instanceof SocketTimeoutException ||
              throwable instanceof ConnectTimeoutException ||
              throwable instanceof SocketException ||
              throwable instanceof UnknownHostException ||
              throwable instanceof NoHttpResponseException)) {
        // Only these timeout, socket, unknown-host and no-response types count as connectivity
        // failures. Other IOExceptions match no branch and show nothing.
        ToastUtil.showToast(R.string.network_unavailable);
      } else if (throwable instanceof JSONException) {
        // A parse failure shows a generic invalid-data text, and the raw message goes only to the
        // report.
        ToastUtil.showToast(KwaiApp.getInstance().getString(R.string.data_invalid));

        if (!TextUtils.isEmpty(throwable.getMessage()))
        KanasLog.addError(
           throwable.getMessage(), 2);
      } else if (throwable instanceof CacheManager.NoMoreDiskSpaceException) {
          ToastUtil.showToast(KwaiApp.getInstance().getString(com.galvivo.uget.R.string.disk_free_space_limit));

        if (!TextUtils.isEmpty(throwable.getMessage()))
        KanasLog.addError(
            throwable.getMessage(), 2);
      }
    } catch(Throwable handleThrowable){
      // Handling never throws to the caller: a failure here is logged locally and reported
      // instead.
      Log.w("@", "fail to handle exception", handleThrowable);
      KanasLog.addError(
          handleThrowable.getMessage(), 2);
    }
  }
}
