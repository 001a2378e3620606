/*
 * Starts a social login when the confirm button is tapped. The platform's auth provider yields a
 * code, which is sent to either the code-based or the access-token-based login call. The result or
 * error goes back to the fragment's LoginErrorHandler. Each tap also logs an SNS_LOGIN event.
 */
package com.kuaishou.athena.account.login.fragment;

import android.os.Bundle;
import android.view.View;

import com.kuaishou.athena.account.Account;
import com.kuaishou.athena.account.login.sns.LoginErrorHandler;
import com.kuaishou.athena.account.login.sns.SnsCodeLoginResultConsumer;
import com.kwai.kanas.core.log.KanasLog;
import com.kwai.kanas.interfaces.LogEvent;
import com.galvivo.uget.auth.AuthProviderFactory;

import io.reactivex.functions.Function;

final class SnsLoginClickListener implements View.OnClickListener {
    private final SnsLoginFragment fragment;
    /**
     * Numeric type, used as the key into Account.typeNames.
     */
    private final int snsType;

    SnsLoginClickListener(SnsLoginFragment fragment, int snsType) {
        this.fragment = fragment;
        this.snsType = snsType;
    }

    @Override
    public final void onClick(View view) {
        LoginErrorHandler handler = fragment.loginManager;
        // Account.typeNames must contain snsType, because switching on a null String throws
        // NullPointerException.
        String type = Account.typeNames.get(snsType);
        Function<String, io.reactivex.Observable<Object>> loginRequest;
        switch (type) {
            // Only KUAI_SHOU and WECHAT send the code to loginWithSnsCode through bindSns; every
            // other type goes to loginWithSnsAccessToken through loginSns.
            case "KUAI_SHOU":
            case "WECHAT":
                loginRequest = code -> SnsLoginFragment.bindSns(type, code);
                break;
            default:
                loginRequest = code -> SnsLoginFragment.loginSns(type, code);
                break;
        }
        // The provider is created from the handler's context and type name, not from this
        // listener's int; the fragment built the handler from the same typeNames entry. Success
        // goes to SnsCodeLoginResultConsumer and failures go to handler.handleError.
        AuthProviderFactory.create(handler.context, handler.snsType).login().flatMap(loginRequest)
                .subscribe(new SnsCodeLoginResultConsumer(handler), throwable -> handler.handleError((Throwable) throwable));

        // The analytics event carries the type name under "sns_type" and is sent at tap time,
        // before the login completes.
        Bundle b = new Bundle();
        b.putString("sns_type", handler.snsType);
        LogEvent event = new LogEvent.Builder()
                .setType(1)
                .setName("SNS_LOGIN")
                .setParams(b)
                .build();
        KanasLog.Holder.INSTANCE.log(event);
        // Timber.tag applies only to the next log call, so it must come directly before Timber.d.
        timber.log.Timber.tag("LOG_SDK_TAG");
        timber.log.Timber.d("SNS_LOGIN", new Object[0]);
    }

}
