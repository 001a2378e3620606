/*
 * Singleton holding the current account in a volatile field. Readers copy the field to a local
 * once, so a concurrent setAccount cannot swap the account between the null check and its use.
 */
package com.kwai.chat.kwailink.account;

import android.text.TextUtils;

/** Holds the link account of the service; the session layer listens for changes. */
public final class AccountManager {
    public interface AccountListener {
        void onAccountChanged(AccountInfo accountInfo);
    }

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountListener accountListener;

    public volatile AccountInfo accountInfo;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setAccount(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public boolean hasAccount() {
        return accountInfo != null;
    }

    /**
     * Example: a user id of 0 or an empty token gives false even when an account is set.
     */
    public boolean isAccountValid() {
        AccountInfo info = accountInfo;
        return info != null && info.getUserId() > 0 && !TextUtils.isEmpty(info.getServiceToken());
    }

    public long getUserId() {
        AccountInfo info = accountInfo;
        // 0 stands for no account.
        return info != null ? info.getUserId() : 0;
    }
}
