package com.kuaishou.athena.account.login.model;

import java.io.Serializable;

/**
 * Payload for login type 0: the phone number and its country code.
 */
public class PhoneAccount implements DisplayableAccount, Serializable {
    public String phone;
    public String countryCode;

    public static PhoneAccount create(String phone, String countryCode) {
        PhoneAccount account = new PhoneAccount();
        account.phone = phone;
        account.countryCode = countryCode;
        return account;
    }

    @Override
    public String display() {
        return phone;
    }
}
