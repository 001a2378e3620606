package com.kuaishou.athena.account.login.api;

import com.kuaishou.athena.model.User;

/**
 * The profile an SNS sign-in brings ("snsProfile"), used to prefill profile completion.
 */
public class SnsProfile {
    public String name;
    public String headUrl;
    public User.Gender gender;
}
