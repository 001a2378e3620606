package com.kwai.opensdk;

import android.os.Bundle;

/**
 * Asks the Kwai app to let the user sign in to this app; the answer is a LoginResponse.
 */
public class LoginRequest extends Request {
    private final String scope;
    private final String state;
    private final String responseType;

    public LoginRequest(String scope, String state, String responseType) {
        this.scope = scope;
        this.state = state;
        this.responseType = responseType;
    }

    @Override
    public String getCommand() {
        return "kwai.login";
    }

    @Override
    void writeToBundle(Bundle bundle) {
        super.writeToBundle(bundle);
        bundle.putString("kwai_request_scope", scope);
        bundle.putString("kwai_request_state", state);
        bundle.putString("kwai_request_response_type", responseType);
    }
}
