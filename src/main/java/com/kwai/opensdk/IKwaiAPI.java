package com.kwai.opensdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The app's side of the Kwai open platform: sends requests to the Kwai app and reads its answers.
 */
public interface IKwaiAPI {
    int getKwaiAppSupportAPILevel();

    String getSdkVersion();

    boolean handleResponse(Intent intent, IKwaiResponseHandler callback, Activity activity);

    boolean isKwaiAppInstalled();

    boolean isKwaiAppSupportAPI();

    void logoff();

    boolean sendRequest(Activity activity, Request request);
}
