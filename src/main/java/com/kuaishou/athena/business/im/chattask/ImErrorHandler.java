/*
 * Turns IM error codes into user toasts and throttles repeats of the same text. showImError
 * ignores a null or finishing activity and code 0. Code 24100 shows the error_msg field parsed
 * from the JSON error string. Any other code shows a network-unavailable or service-unavailable
 * string, depending on connectivity. Every toast passes through showToastOnce.
 */
package com.kuaishou.athena.business.im.chattask;

import android.app.Activity;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.utils.ToastUtil;
import com.galvivo.uget.R;
import com.velbeno.utility.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ImErrorHandler {
    /**
     * Maps each toast text to the epoch-millisecond time it was last actually shown.
     */
    private static final HashMap<String, Long> recentToasts = new HashMap<>();

    private static void showToastOnce(String messageText) {
        if (!TextUtils.isEmpty(messageText)) {
            if (recentToasts.containsKey(messageText)) {
                long lastTime = recentToasts.get(messageText);
                long now = System.currentTimeMillis();
                final long CHAT_MESSAGE_ERROR_LONG_TOAST_COOL_TIME = 3000;
                // Example: a text shown at 0 ms and requested again at 2000 ms is dropped, and its
                // time is not updated. At 3500 ms it shows again because 3500 - 0 >= 3000.
                if (now - lastTime >= CHAT_MESSAGE_ERROR_LONG_TOAST_COOL_TIME) {
                    // 提示并记录提示时间
                    ToastUtil.showToast(messageText);
                    recentToasts.put(messageText, System.currentTimeMillis());
                }
            } else {
                // 提示并记录提示时间
                ToastUtil.showToast(messageText);
                recentToasts.put(messageText, System.currentTimeMillis());
            }
        }
    }

    public static void showImError(Activity activity, int errCode, String errorMsg) {
        if (activity == null || activity.isFinishing() || errCode == 0) {
            return;
        }
        if (errCode == 24100) {
            try {
                // For this code errorMsg is parsed as a JSON object. If parsing fails, the stack
                // trace is printed and no toast is shown; an empty error_msg also shows nothing.
                JSONObject jsonObject = new JSONObject(errorMsg);
                String messageText = jsonObject.optString("error_msg");
                jsonObject.optString("error_url");
                jsonObject.optInt("denyMessageFlag");
                jsonObject.optBoolean("disableSendImage");
                if (!TextUtils.isEmpty(messageText)) {
                    showToastOnce(messageText);
                }
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else {
            if (!NetworkUtils.isNetworkConnected(KwaiApp.getInstance())) {
                showToastOnce(activity.getResources().getString(R.string.network_unavailable));
            } else {
                showToastOnce(activity.getResources().getString(R.string.im_service_unavailable));
            }
        }
    }

}
