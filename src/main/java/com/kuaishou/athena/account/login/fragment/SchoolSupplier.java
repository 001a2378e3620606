/*
 * ValueProvider that reads schoolInput's current text on every call, so it picks up later edits.
 * An empty field yields an empty string.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;

final class SchoolSupplier implements LoginCallbacks.ValueProvider {
    private final ProfileCompletionFragment fragment;

    @Override
    public final String getValue() {
        return this.fragment.schoolInput.getText().toString();
    }

    SchoolSupplier(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}
