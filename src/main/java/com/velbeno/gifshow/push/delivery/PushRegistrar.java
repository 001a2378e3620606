/*
 * Sends a channel's push token to the backend through the api service and skips repeats: a normal
 * request goes out only when the channel's last success is older than the stored interval or the
 * token differs from the last one saved. On success it saves the token and the success time under
 * the channel name, stores the interval the server returned, and tells the result listener.
 * `reregisterAll` resends every saved token with the check skipped. `PushManager2`'s context and
 * api service must be set before any call.
 */
package com.velbeno.gifshow.push.delivery;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager2;
import com.velbeno.gifshow.push.PushPrefs;
import com.velbeno.gifshow.push.callback.PushApiService;
import com.velbeno.gifshow.push.callback.ResultListener;
import com.velbeno.gifshow.push.model.PushRegisterResponse;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRegistrar {

    /**
     * Gson type tokens so the JSON maps decode with `Long` and `String` values instead of Gson's
     * default number type.
     */
    private static final Type longMapType = new com.google.gson.reflect.TypeToken<Map<String, Long>>() {
    }.getType();
    private static final Type stringMapType = new com.google.gson.reflect.TypeToken<Map<String, String>>() {
    }.getType();

    /**
     * Filled and read only inside `reregisterAll`.
     */
    private static final Map<PushChannel, String> registeredTokens = new ConcurrentHashMap<>();

    public static void reregisterAll() {
        // Cleared first so only the tokens now saved in preferences are resent.
        registeredTokens.clear();

        Map<String, String> providerTokens = getPrefs().getProviderTokens(stringMapType);
        for (Map.Entry<String, String> entry : providerTokens.entrySet()) {
            registeredTokens.put(PushChannel.parsePushChannel(entry.getKey()), entry.getValue());
        }

        for (Map.Entry<PushChannel, String> entry : registeredTokens.entrySet()) {
            // Forced, so the interval and token checks are skipped and every saved token is sent
            // again.
            doRegister(entry.getKey(), entry.getValue(), true);
        }
    }

    private static PushPrefs getPrefs() {
        // `PushPrefs` is built from the first context it sees, so `context` must be set before the
        // first registration.
        return PushPrefs.getInstance(PushManager2.Holder.getInstance().context);
    }

    /**
     * 推送服务注册
     *
     * @param pushChannel 推送通道类型
     * @param pushToken   推送通道token
     */
    public static void register(final PushChannel pushChannel, final String pushToken) {
        doRegister(pushChannel, pushToken, false);
    }

    /**
     * 推送服务注册
     *
     * @param pushChannel 推送通道类型
     * @param pushToken   推送通道token
     */
    private static void doRegister(final PushChannel pushChannel,
                                   final String pushToken,
                                   boolean forceRegister) {
        new StringBuilder("PushRegisterUtils register pushChannel: ").append(pushChannel).append(" , pushToken: ")
                .append(pushToken).append(" , forceRegister: ").append(forceRegister);

        final ResultListener listener = PushManager2.Holder.getInstance().resultListener;
        // A null or empty token is reported as a failure, and no request is sent.
        if (TextUtils.isEmpty(pushToken)) {
            if (listener != null) {
                listener.onRegisterFailed(pushToken, "provider token is null");
            }
            new StringBuilder("PushRegisterUtils register pushChannel: ").append(pushChannel)
                    .append(" , pushToken is null");
            return;
        }
        if (!forceRegister) {
            // 对于同一个token，在指定的时间间隔内只会请求一次注册。
            final Long lastRegister = (Long) getPrefs().getLastRegisterTimes(longMapType)
                    .get(pushChannel == null ? null : pushChannel.mName);
            // With the default interval of 30 * 60 * 1000 = 1,800,000 ms, a call 10 minutes after
            // the last success gives 600,000, not above the interval, so the token check decides;
            // at 31 minutes it registers.
            boolean needRegister = lastRegister == null
                    || System.currentTimeMillis() - lastRegister
                    > getPrefs().prefs.getLong("push_register_interval", 30 * 60 * 1000);
            if (!needRegister) {
                final String channelName = pushChannel.mName;
                // A changed token registers even inside the interval.
                needRegister = !pushToken.equals(getPrefs().getProviderTokens(stringMapType).get(channelName));
                if (!needRegister) {
                    new StringBuilder("PushRegisterUtils register pushChannel: ").append(pushChannel)
                            .append(" , pushToken: ").append(pushToken).append(" is not need register again");
                    return;
                }
            }
        }

        // A null channel sends nothing and tells no listener.
        if (pushChannel != null && !TextUtils.isEmpty(pushToken)) {
            PushApiService.RegisterCallback callback = new PushApiService.RegisterCallback() {
                @Override
                public void onSuccess(PushRegisterResponse response) {
                    final String channelName = pushChannel.mName;

                    Map<String, String> providerTokens = getPrefs().getProviderTokens(stringMapType);
                    providerTokens.put(channelName, pushToken);

                    // The token map uses `commit`, a synchronous write, while the time and
                    // interval below use `apply`.
                    getPrefs().prefs
                            .edit().putString("push_register_provider_tokens", new Gson().toJson(providerTokens))
                            .commit();

                    String lastRegisterTimesKey = pushChannel.mName;
                    Long lastRegisterTimesValue = System.currentTimeMillis();
                    Map<String, Long> lastRegisterTimes = getPrefs().getLastRegisterTimes(longMapType);
                    // Records the time of the backend's success, not of the request.
                    lastRegisterTimes.put(lastRegisterTimesKey, lastRegisterTimesValue);

                    getPrefs().prefs.edit()
                            .putString("last_push_register_time", new Gson().toJson(lastRegisterTimes))
                            .apply();

                    final SharedPreferences.Editor editor = getPrefs().prefs.edit();
                    // The server's interval replaces the 30-minute default for later non-forced
                    // calls.
                    editor.putLong("push_register_interval", response.mPushRegisterInterval);
                    editor.apply();

                    final ResultListener listener = PushManager2.Holder.getInstance().resultListener;
                    if (listener != null) {
                        listener.onRegistered();
                    }
                }

                @Override
                public void onError() {
                    final ResultListener listener = PushManager2.Holder.getInstance().resultListener;
                    if (listener != null) {
                        // Nothing is saved on error, so the next call for this channel sends the
                        // token again.
                        listener.onRegisterFailed(pushToken, "net error");
                    }
                }
            };
            PushManager2.Holder.getInstance().getApiService()
                    .register(pushChannel, pushToken, callback);
        }
    }
}
