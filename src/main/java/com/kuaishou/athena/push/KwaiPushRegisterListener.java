/*
 * Logs the outcome of push registration under the "pushdev" tag; on failure the code and message
 * are joined as "code | msg".
 */
package com.kuaishou.athena.push;

import com.velbeno.gifshow.push.callback.ResultListener;
import com.velbeno.utility.Log;

public final class KwaiPushRegisterListener implements ResultListener {
    @Override
    public final void onRegistered() {
        Log.info("pushdev", "KwaiPushRegister onSuccess");
    }

    @Override
    public final void onRegisterFailed(String code, String msg) {
        Log.info("pushdev", "KwaiPushRegister onFailure -- " + code + " | " + msg);
    }
}
