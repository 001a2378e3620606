/*
 * Receives the result of the LoginActivity started by PhoneLoginTask and closes the host activity,
 * forwarding RESULT_OK so its caller sees the success.
 */
package com.kuaishou.athena.account.login.sns;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.utility.callback.ActivityResultListener;

final class LoginResultCallback implements ActivityResultListener {
    private final SnsLoginPanel owner;

    @Override
    public final void onActivityResult(int resultCode, Intent intent) {
        SnsLoginPanel owner = this.owner;
        if (resultCode == Activity.RESULT_OK) {
            owner.fragment.getActivity().setResult(resultCode);
        }
        // The host finishes on every result code, including cancel.
        owner.fragment.getActivity().finish();
    }

    LoginResultCallback(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
