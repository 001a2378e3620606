/*
 * Builds the TLS pieces that PushRetrofitConfig hands to OkHttp: a socket factory and the X509
 * trust manager it is built with. Both methods return null on any exception instead of throwing,
 * and the caller turns that null into a NullPointerException.
 */
package com.kuaishou.athena.push.api;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {
    public static SSLSocketFactory createSocketFactory() {
        try {
            SSLContext instance = SSLContext.getInstance("TLS");
            // No key managers are given, so no client certificate is offered; trust comes from
            // createTrustManager.
            instance.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
            return instance.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

    // Uses the platform's default certificate validation.
    public static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates;
            // the first X509 manager it yields is returned, or null if there is none.
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
