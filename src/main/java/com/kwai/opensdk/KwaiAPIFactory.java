package com.kwai.opensdk;

import android.content.Context;

/**
 * Holds what init registers (the app context and its Kwai app id) and hands out the API. The Kwai
 * app is "com.smile.gifmaker"; its checks are in SdkUtils.
 */
public final class KwaiAPIFactory {
    private static final String SDK_VERSION = "1.0";
    static String appId;
    private static Context context;
    private static PayCallback payCallback;

    public static void init(Context ctx, String id) {
        context = ctx.getApplicationContext();
        appId = id;
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static IKwaiAPI createKwaiAPI() {
        if (context == null) {
            throw new IllegalStateException("KwaiAPIFactory.init has not been called");
        }
        return new KwaiApiImpl(context);
    }

    static int getAppApiLevel() {
        return SdkUtils.getKwaiApiLevel(context);
    }

    static String getSdkVersion() {
        return SDK_VERSION;
    }

    static boolean isSignatureValid() {
        return SdkUtils.checkSignature(context);
    }

    static boolean isKwaiAppInstalled() {
        return SdkUtils.isKwaiInstalled(context);
    }

    /**
     * Keeps the code of the last sign-in until logoff.
     */
    static void saveLoginResponse(LoginResponse response) {
        context.getSharedPreferences("kwai_open_sdk", 0).edit().putString("login_code", response.getCode()).apply();
    }

    static void logoff() {
        context.getSharedPreferences("kwai_open_sdk", 0).edit().remove("login_code").apply();
    }

    static void register(PayCallback callback) {
        payCallback = callback;
    }

    static PayCallback getPayCallback() {
        return payCallback;
    }
}
