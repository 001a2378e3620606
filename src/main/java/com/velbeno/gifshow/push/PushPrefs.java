/*
 * Gives one shared `SharedPreferences` file per app where the registrar keeps two JSON maps keyed
 * by channel name: last successful register time and last registered token. Readers pass a Gson
 * `Type` to decode the map, and each call parses afresh, so callers get a new map they may change
 * before writing it back.
 */
package com.velbeno.gifshow.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class PushPrefs {

    private static PushPrefs instance = null;

    public SharedPreferences prefs;

    public static PushPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (PushPrefs.class) {
                if (instance == null) {
                    // Only the first caller's context is used; later contexts are ignored.
                    instance = new PushPrefs(context);
                }
            }
        }
        return instance;
    }

    private PushPrefs(Context context) {
        // A package "com.example" gives the file name "com.example_push_config".
        String prefsName = context.getPackageName() + "_push_config";
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * @return Map(PushChannel.mName, last register time(millisecond))
     */
    public final Map getLastRegisterTimes(Type type) {
        final String lastRegisterTimesStr = prefs.getString("last_push_register_time", "{}");
        // A missing key falls back to "{}", which parses to an empty map that callers can add to.
        return lastRegisterTimesStr == null ? null
                : (Map) new Gson().fromJson(lastRegisterTimesStr, type);
    }

    /**
     * @return Map(PushChannel.mName, push token)
     */
    public final Map getProviderTokens(Type type) {
        final String providerTokensStr = prefs.getString("push_register_provider_tokens", "{}");
        // Same "{}" fallback as the register times, so a first registration starts from an empty
        // map.
        return providerTokensStr == null ? null
                : (Map) new Gson().fromJson(providerTokensStr, type);
    }
}
