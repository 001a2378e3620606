/*
 * Implements the IKwaiAPI entry point. sendRequest checks the com.smile.gifmaker app, writes the
 * request into intent extras and launches either that app's authorization screen or the in-process
 * KwaiPayActivity. handleResponse checks who called a returning activity, dispatches the result by
 * its kwai_command extra and finishes that activity. Version, install and logoff queries are
 * delegated to KwaiAPIFactory.
 */
package com.kwai.opensdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

final class KwaiApiImpl implements IKwaiAPI {
    private Context context = null;

    KwaiApiImpl(Context context) {
        this.context = context;
    }

    @Override
    public final int getKwaiAppSupportAPILevel() {
        return KwaiAPIFactory.getAppApiLevel();
    }

    @Override
    public final String getSdkVersion() {
        return KwaiAPIFactory.getSdkVersion();
    }

    @Override
    public final boolean handleResponse(Intent intent, IKwaiResponseHandler callback, Activity activity) {
        boolean rtn = false;
        // A caller other than this app must be com.smile.gifmaker with a valid signature;
        // getCallingPackage is null when the activity wasn't started for a result, so such
        // launches are rejected too.
        if (!context.getPackageName().equals(activity.getCallingPackage())) {
            if (!"com.smile.gifmaker".equals(activity.getCallingPackage())) {
                SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Package name is " + activity.getCallingPackage());
                activity.finish();
                return rtn;
            }

            if (!KwaiAPIFactory.isSignatureValid()) {
                SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Signature wrong.");
                activity.finish();
                return rtn;
            }
        }

        // Every branch below finishes the activity; only the three known commands return true.
        if ("kwai.login".equals(intent.getStringExtra("kwai_command"))) {
            LoginResponse loginResponse = new LoginResponse(intent.getExtras());
            if (loginResponse.isSuccess()) {
                // Only a successful login is stored in KwaiAPIFactory, but the callback receives
                // every login response.
                KwaiAPIFactory.saveLoginResponse(loginResponse);
            }

            callback.onResponse(loginResponse);
            activity.finish();
            rtn = true;
        } else if ("kwai.pay".equals(intent.getStringExtra("kwai_command"))) {
            callback.onResponse(new PayResponse(intent.getExtras()));
            activity.finish();
            rtn = true;
        } else if ("kwai.internal.pay".equals(intent.getStringExtra("kwai_command"))) {
            // Internal pay results go to the PayCallback held by KwaiAPIFactory rather than to the
            // callback argument, and are dropped if none is set.
            PayCallback payCallback = KwaiAPIFactory.getPayCallback();

            if (payCallback != null) {
                payCallback.onPayResponse(new PayResponse(intent.getExtras()));
            }

            activity.finish();
            rtn = true;
        } else {
            activity.finish();
        }

        return rtn;
    }


    @Override
    public final boolean isKwaiAppInstalled() {
        return KwaiAPIFactory.isKwaiAppInstalled();
    }

    @Override
    public final boolean isKwaiAppSupportAPI() {
        // Levels 0 and 1 count as unsupported.
        return getKwaiAppSupportAPILevel() > 1;
    }

    @Override
    public final void logoff() {
        KwaiAPIFactory.logoff();
    }

    @Override
    public final boolean sendRequest(Activity activity, Request request) {
        boolean flag;
        flag = false;
        // Checks run in this order, and the first failure is logged and yields false.
        if (request == null) {
            SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Please give me your request");

        } else if (!KwaiAPIFactory.isSignatureValid()) {
            SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Please install latest kwai app");
        } else if (!isKwaiAppSupportAPI()) {
            SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Please install latest kwai app that support kwai api");
        } else {
            // Set before writeToBundle so the caller's package travels in the extras.
            request.setPackageName(activity.getPackageName());
            boolean need2Gaga = false;
            Intent intent = null;
            if ("kwai.login".equals(request.getCommand())) {
                // When AuthManager launches authorization itself, no intent is sent here and false
                // is returned.
                if (AuthManager.getInstance().tryLaunchAuthorization(activity)) {
                    return flag;
                }

                // Otherwise the login goes out as an implicit VIEW intent for the authorization
                // URI, handled by whichever app resolves it.
                Uri data = Uri.parse("kwai://authorization");
                intent = new Intent("android.intent.action.VIEW", data);
                need2Gaga = true;
            } else if ("kwai.pay".equals(request.getCommand())) {
                // Pay requests open KwaiPayActivity inside this app, with no custom transition.
                intent = new Intent(activity, KwaiPayActivity.class);
                need2Gaga = false;
            }
            Bundle bundle = new Bundle();
            request.writeToBundle(bundle);
            intent.putExtras(bundle);
            try {
                if (activity != null && !activity.isFinishing()) {
                    // Request code 0 is used for both commands.
                    activity.startActivityForResult(intent, 0);

                    if (need2Gaga) {
                        Resources res = activity.getResources();
                        // fade_in is looked up among the host app's anim resources; getIdentifier
                        // returns 0 when it is absent, which overridePendingTransition treats as
                        // no animation, and the call must follow startActivity to apply.
                        int id = res.getIdentifier("fade_in", "anim", activity.getPackageName());
                        activity.overridePendingTransition(id, 0);
                    }

                    flag = true;
                } else {
                    SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Please don't finish activity");
                }
            } catch (ActivityNotFoundException e) {
                SdkUtils.logError("com.kwai.opensdk.KwaiAPIV2", "Kwai activity not found");
            }

        }

        return flag;
    }
}
