package com.kwai.opensdk;

import android.os.Bundle;

/**
 * The Kwai app's answer to a LoginRequest: on success, the auth code that the app's back end trades
 * for an account.
 */
public class LoginResponse extends Response {
    private final String code;

    LoginResponse(Bundle bundle) {
        super(bundle);
        code = bundle.getString("kwai_response_code");
    }

    @Override
    public String getCommand() {
        return "kwai.login";
    }

    public String getCode() {
        return code;
    }
}
