/*
 * ValueProvider that reads ProfileCompletionFragment's birthday field at each call instead of
 * keeping a copy. Each getValue therefore returns the latest value, which may be null or empty.
 */
package com.kuaishou.athena.account.login.fragment;

import com.kuaishou.athena.account.login.sns.LoginCallbacks;

final class BirthdaySupplier implements LoginCallbacks.ValueProvider {
    private final ProfileCompletionFragment fragment;

    @Override
    public final String getValue() {
        return this.fragment.birthday;
    }

    BirthdaySupplier(ProfileCompletionFragment profileCompletionFragment) {
        this.fragment = profileCompletionFragment;
    }
}
