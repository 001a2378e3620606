/*
 * Plain mutable holder with no validation. AccountManager decides validity, which needs a positive
 * user id and a non-empty service token.
 */
package com.kwai.chat.kwailink.account;

/** The signed-in link account: user id, service token, security key and extra data. */
public final class AccountInfo {
    private long userId;
    private String serviceToken;
    private String security;
    private byte[] extraData;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    /**
     * Returns the stored array itself, so changes to it alter this account's data.
     */
    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
