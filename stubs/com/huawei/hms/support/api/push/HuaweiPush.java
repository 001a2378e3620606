/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms), which isn't served: asking for the push
 * token hands it (one per install, kept in preferences) to the app's PushReceiver, as HMS does.
 */
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

public class HuaweiPush {
    public static final Object PUSH_API = new Object();

    public static class HuaweiPushApi {
        public static PendingResult<String> getToken(HuaweiApiClient client) {
            Context context = client.context;
            String token = context.getSharedPreferences("hms", Context.MODE_PRIVATE).getString("token", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                context.getSharedPreferences("hms", Context.MODE_PRIVATE).edit().putString("token", token).apply();
            }
            PushReceiver.deliver(context, new Intent(PushReceiver.ACTION_TOKEN).putExtra("device_token", token));
            return new PendingResult<>(token);
        }
    }
}
