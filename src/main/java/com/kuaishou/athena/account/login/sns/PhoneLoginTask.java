/*
 * Runnable behind the phone icon; it opens the phone login screen either inside the current
 * LoginActivity or in a new one.
 */
package com.kuaishou.athena.account.login.sns;

import android.content.Intent;

import com.kuaishou.athena.account.login.LoginActivity;
import com.kuaishou.athena.account.login.fragment.NewUserLoginFragment;
import com.kuaishou.athena.utils.IntentLauncher;

final class PhoneLoginTask implements Runnable {
    private final SnsLoginPanel owner;

    @Override
    public final void run() {
        SnsLoginPanel owner = this.owner;
        // Inside LoginActivity, a NewUserLoginFragment is shown under tag "login". Elsewhere, a
        // LoginActivity is launched through createLoginIntent(…, 0).
        if (owner.fragment.getActivity() instanceof LoginActivity) {
            ((LoginActivity) owner.fragment.getActivity()).showFragment(new NewUserLoginFragment(), "login");
        } else {
            Intent intent = LoginActivity.createLoginIntent(owner.fragment.getActivity(), 0);
            // Copies the caller's callerContext extra into the new intent. LoginResultCallback
            // then closes this activity when the launched one returns.
            intent.putExtra("callerContext", owner.fragment.getActivity().getIntent().getStringExtra("callerContext"));
            IntentLauncher.startActivityWithCallback(owner.fragment.getActivity(), intent, new LoginResultCallback(owner), null);
        }
    }

    PhoneLoginTask(SnsLoginPanel owner) {
        this.owner = owner;
    }
}
