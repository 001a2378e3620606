package com.kuaishou.athena.account.login.api;

import com.kuaishou.athena.account.TokenInfo;

/**
 * A sign-in reply, read by AccountResponseDeserializer: the tokens, whether the account was just
 * made, and the SNS profile when there is one.
 */
public class AccountResponse {
    public boolean isNewUser;
    public TokenInfo token;
    public SnsProfile profile;
}
