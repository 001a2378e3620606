/*
 * Holds the context, SNS type, listener and profile for a code login, and turns login failures
 * into UI feedback.
 */
package com.kuaishou.athena.account.login.sns;

import android.content.Context;

import com.kuaishou.athena.account.login.api.AccountException;
import com.kuaishou.athena.account.login.api.SnsProfile;
import com.kuaishou.athena.utils.ErrorToaster;
import com.kuaishou.athena.utils.ToastUtil;
import com.velbeno.retrofit.model.KwaiException;

public final class LoginErrorHandler {

    /**
     * Optional; every use checks it for null first.
     */
    public LoginCallbacks.LoginListener listener;
    /**
     * Filled by SnsCodeLoginResultConsumer from the login response; may be null.
     */
    public SnsProfile profile;
    public Context context;
    public String snsType;

    public LoginErrorHandler(Context context, String snsType) {
        this.context = context;
        this.snsType = snsType;
    }

    /**
     * A KwaiException with mCode 254 becomes listener.onCheck(true) with no toast. An
     * AccountException shows its own message. Everything else goes to ErrorToaster, including
     * KwaiExceptions with other codes.
     */
    public final void handleError(Throwable error) {
        if (error instanceof KwaiException) {
            if (((KwaiException) error).mCode == 254) {
                if (listener != null) {
                    listener.onCheck(true);
                }
                return;
            }
        } else if (error instanceof AccountException) {
            ToastUtil.showToast(error.getMessage());
            return;
        }
        ErrorToaster.handle(error);
    }
}
