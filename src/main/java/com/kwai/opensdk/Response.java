package com.kwai.opensdk;

import android.os.Bundle;

/**
 * An answer of the Kwai app, read from the extras it sends back. Error code 1 is success and -1 a
 * cancel.
 */
public abstract class Response {
    private final int errorCode;
    private final String errorMsg;

    Response(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    Response(Bundle bundle) {
        this(bundle.getInt("kwai_response_error_code", -1), bundle.getString("kwai_response_error_msg"));
    }

    public abstract String getCommand();

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == 1;
    }

    void toBundle(Bundle bundle) {
        bundle.putString("kwai_command", getCommand());
        bundle.putInt("kwai_response_error_code", errorCode);
        bundle.putString("kwai_response_error_msg", errorMsg);
    }
}
