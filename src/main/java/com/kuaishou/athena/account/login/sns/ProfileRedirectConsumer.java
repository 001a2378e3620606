/*
 * Error consumer for the user info fetch after a returning-user login. Error code 254 opens
 * profile completion with the profile from the original login response; any other error goes to
 * ErrorToaster.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.utils.ErrorToaster;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Consumer;

final class ProfileRedirectConsumer implements Consumer {
    private final SnsLoginPanel owner;
    private final AccountResponse response;

    @Override
    public final void accept(Object object) {
        SnsLoginPanel owner = this.owner;
        AccountResponse response = this.response;
        Throwable error = (Throwable) object;
        if (error instanceof KwaiException
                && (((KwaiException) error).getErrorCode() == 254)) {
            // The profile comes from the login response passed in at construction, not from the
            // error.
            owner.openProfileCompletion(response.profile);
        } else {
            ErrorToaster.handle(error);
        }
    }

    ProfileRedirectConsumer(SnsLoginPanel owner, AccountResponse response) {
        this.owner = owner;
        this.response = response;
    }
}
