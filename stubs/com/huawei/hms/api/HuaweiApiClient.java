/*
 * Stand-in for Huawei Mobile Services (com.huawei.hms), which isn't served: a client that
 * connects at once, on the calling thread, and tells its callbacks.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiClient {
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final HuaweiApiClient client = new HuaweiApiClient();

        public Builder(Context context) {
            client.context = context.getApplicationContext();
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        /**
         * This stub drops the listener, so a failed connection is never reported; in HMS the
         * listener is called when the connection to HMS fails.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public HuaweiApiClient build() {
            return client;
        }
    }

    public Context context;
    ConnectionCallbacks callbacks;
    private boolean connected;

    public void connect() {
        connected = true;
        if (callbacks != null) callbacks.onConnected();
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }
}
