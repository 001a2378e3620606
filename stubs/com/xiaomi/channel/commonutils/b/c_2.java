/* Stand-in for the Xiaomi push client, which isn't served: its logger, as the statistics records call it. */
package com.xiaomi.channel.commonutils.b;

public final class c_2 {
    public static void a(Throwable t) {
        android.util.Log.w("MiPush", t);
    }
}
