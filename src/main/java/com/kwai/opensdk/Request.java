package com.kwai.opensdk;

import android.os.Bundle;

/**
 * A request to the Kwai app, sent as the extras of the intent that opens it.
 */
public abstract class Request {
    private String packageName;

    public abstract String getCommand();

    final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void writeToBundle(Bundle bundle) {
        bundle.putString("kwai_command", getCommand());
        bundle.putString("kwai_request_package_name", packageName);
        bundle.putString("kwai_request_app_id", KwaiAPIFactory.appId);
    }
}
