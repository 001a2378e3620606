/*
 * Shows SMS verification errors from PhoneInputPage2 in its smsTip view. VerifySmsFunction
 * attaches it with doOnError, so it only displays the error and the error still travels
 * downstream.
 */
package com.kuaishou.athena.account.login.fragment.page;

import android.view.View;

import com.kuaishou.athena.account.login.api.AccountException;

import io.reactivex.functions.Consumer;

final class SmsErrorConsumer implements Consumer {

    private final PhoneInputPage2 page;

    @Override
    public final void accept(Object x) {
        Throwable t = (Throwable) x;
        // 100110007 is the server's result for a wrong verification code.
        if (t instanceof AccountException && ((AccountException) t).result == 100110007L) {
            page.smsTip.setText("验证码错误");
            page.smsTip.setVisibility(View.VISIBLE);
            return;
        }
        // Any other AccountException shows its own message, and any other Throwable leaves the tip
        // unchanged.
        if (t instanceof AccountException) {
            page.smsTip.setText(t.getMessage());
            page.smsTip.setVisibility(View.VISIBLE);
        }
    }

    SmsErrorConsumer(PhoneInputPage2 page) {
        this.page = page;
    }
}
