/*
 * Sticky service that keeps the push manager singleton created and records, once per process, the
 * "source" extra of its first start in static state.
 */
package com.velbeno.gifshow.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager2.Holder.getInstance();
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        // A system restart of a sticky service can pass a null intent, which is recorded as
        // "unknown".
        String source = intent == null ? "unknown" : intent.getStringExtra("source");
        // Only the first start command counts: an empty source still marks the state initialized,
        // so later sources are never stored.
        if (!State.initialized) {
            if (!TextUtils.isEmpty(source)) {
                State.pushSource = source;
            }
            State.initialized = true;
        }

        // Make sure the push manager singleton is initialized.
        PushManager2.Holder.getInstance();

        super.onStartCommand(intent, flags, startId);
        // `START_STICKY` asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PushManager2.Holder.getInstance();
    }

    public static final class State {
        public static String pushSource;

        public static boolean initialized = false;
    }
}
