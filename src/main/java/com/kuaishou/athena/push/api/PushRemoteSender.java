/*
 * Reports push delivery and clicks to the server and binds the device's provider token, either to
 * the account or anonymously. Every method goes through the shared PushService2 from
 * PushApiProvider. Acknowledgement results are discarded, while registration results reach the
 * caller's RegisterCallback through one of two consumer pairs, chosen by login state.
 */
package com.kuaishou.athena.push.api;

import android.os.Build;

import com.kuaishou.athena.KwaiApp;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.callback.PushApiService;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.utility.LocaleUtils;

import io.reactivex.internal.functions.Functions;

public final class PushRemoteSender implements PushApiService {
    @Override // com.velbeno.gifshow.push.callback.PushApiService
    public final void onMessageReceived(PushMessageData pushMessageData) {
        if (pushMessageData != null) {
            // Both consumers are empty, so network or server failures of the acknowledgement are
            // swallowed instead of reaching RxJava's global error handler.
            PushApiProvider.getService().ackArrive(pushMessageData.mPushInfo).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }

    @Override // com.velbeno.gifshow.push.callback.PushApiService
    public final void onMessageClicked(PushMessageData pushMessageData) {
        if (pushMessageData != null) {
            PushApiProvider.getService().ackClick(pushMessageData.mPushInfo).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        }
    }

    @Override // com.velbeno.gifshow.push.callback.PushApiService
    public final void register(PushChannel pushChannel, String providerToken, PushApiService.RegisterCallback registerCallback) {
        if (KwaiApp.currentUser.isLogin()) {
            // Logged-in path. mod is manufacturer and model, e.g. "Acme(X1)"; push_env is always
            // "product"; provider is the channel type as text, or empty when no channel is given.
            // The mapped value must be a PushRegisterResponse, since RegisterResponseConsumer
            // casts to it.
            PushApiProvider.getService().bindToken(Build.MANUFACTURER + "(" + Build.MODEL + ")", KwaiApp.deviceId, KwaiApp.appVersion, LocaleUtils.getLanguage(), "product", pushChannel == null ? "" : String.valueOf(pushChannel.mType), providerToken).map(new ResultUnwrapper<>()).subscribe(new RegisterResponseConsumer(registerCallback), new RegisterFailureConsumer(registerCallback));
            return;
        }
        // Anonymous path with identical fields, reporting through the Anonymous consumers instead.
        PushApiProvider.getService().bindAnonymousToken(Build.MANUFACTURER + "(" + Build.MODEL + ")", KwaiApp.deviceId, KwaiApp.appVersion, LocaleUtils.getLanguage(), "product", pushChannel == null ? "" : String.valueOf(pushChannel.mType), providerToken).map(new ResultUnwrapper<>()).subscribe(new AnonymousResponseConsumer(registerCallback), new AnonymousFailureConsumer(registerCallback));
    }
}
