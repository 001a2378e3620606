/*
 * ValueProvider that reads nameInput's current text on every call, so it reflects edits made after
 * construction. An empty field yields an empty string.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;

final class NameSupplier implements LoginCallbacks.ValueProvider {
    private final ProfileCompletionFragment fragment;

    @Override
    public final String getValue() {
        return this.fragment.nameInput.getText().toString();
    }

    NameSupplier(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}
