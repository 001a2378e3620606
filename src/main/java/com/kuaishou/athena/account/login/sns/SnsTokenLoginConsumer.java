/*
 * Success consumer for the access-token login used by QqLoginTask: it stores the tokens, saves a
 * SnsTokenAccount keyed by the SNS type, and hands the response and dialog to the panel.
 */
package com.kuaishou.athena.account.login.sns;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.LoginHelper;
import com.kuaishou.athena.account.login.api.AccountResponse;
import com.kuaishou.athena.account.login.model.SnsTokenAccount;
import com.kuaishou.athena.widget.LoadingDialog;

import io.reactivex.functions.Consumer;

final class SnsTokenLoginConsumer implements Consumer {
    private final SnsLoginPanel owner;
    private final String snsType;
    private final LoadingDialog loadingDialog;

    @Override
    public final void accept(Object object) {
        SnsLoginPanel owner = this.owner;
        String snsType = this.snsType;
        LoadingDialog loadingDialog = this.loadingDialog;
        AccountResponse response = (AccountResponse) object;
        // Tokens are saved before the panel issues its user info request.
        LoginHelper.saveResponseToken(response);

        SnsTokenAccount account;
        // A missing profile gives an empty name and avatar URL, never nulls.
        if (response.profile != null) {
            account = SnsTokenAccount.create(snsType, response.profile.name, response.profile.headUrl);
        } else {
            account = SnsTokenAccount.create(snsType, "", "");
        }

        Account.saveAccount(snsType, account);
        // The panel dismisses the dialog in every branch, so this consumer does not.
        owner.handleLoginResponse(response, loadingDialog);

    }

    SnsTokenLoginConsumer(SnsLoginPanel owner, String snsType, LoadingDialog loadingDialog) {
        this.owner = owner;
        this.snsType = snsType;
        this.loadingDialog = loadingDialog;
    }
}
