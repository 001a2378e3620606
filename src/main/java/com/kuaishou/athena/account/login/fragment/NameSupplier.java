package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.profile.ProfileFields;

/**
 * Reads the name input each call, so it always returns the current text.
 */
final class NameSupplier implements ProfileFields.ValueProvider {
    private final ProfileCompletionFragment fragment;

    @Override
    public final String getValue() {
        return this.fragment.nameInput.getText().toString();
    }

    NameSupplier(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}
