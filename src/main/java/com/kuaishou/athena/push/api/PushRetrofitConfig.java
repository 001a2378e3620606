/*
 * Supplies the network settings for the push API: one static Gson, a lazily built static
 * OkHttpClient, the base URL and a per-instance scheduler. PushApiProvider reads these when
 * building its service and routes every response observable through decorateObservable. That step
 * moves delivery to the main scheduler, updates request counters and turns a result other than 1
 * into a stream error. Because gson and okHttpClient are static, all instances share them; only
 * the scheduler differs.
 */
package com.kuaishou.athena.push.api;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smile.gifmaker.mvps.utils.AutoSyncHelper;
import com.smile.gifmaker.mvps.utils.AutoSyncSupport;
import com.kuaishou.athena.retrofit.KwaiCookieProvider;
import com.kuaishou.athena.retrofit.RequestParamsProvider;
import com.kuaishou.athena.retrofit.gson.EnumTypeAdapterFactory;
import com.kuaishou.athena.retrofit.gson.WrappingTypeAdapterFactory;
import com.velbeno.retrofit.ApiConfig;
import com.velbeno.retrofit.interceptor.BaseUrlInterceptor;
import com.velbeno.retrofit.interceptor.HeaderInterceptor;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.ApiResponseSerializer;
import com.velbeno.retrofit.functions.RequestCounter;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Call;

public final class PushRetrofitConfig implements ApiConfig {
    public static final Gson gson;
    private static OkHttpClient okHttpClient;
    final Scheduler scheduler;

    static {
        // ApiResponse gets ResponseDeserializer for reading and ApiResponseSerializer registered
        // for writing.
        GsonBuilder builder = new GsonBuilder().registerTypeAdapter(ApiResponse.class, new ResponseDeserializer()).registerTypeAdapter(ApiResponse.class, new ApiResponseSerializer()).registerTypeAdapterFactory(new WrappingTypeAdapterFactory()).registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        // Lets Gson write NaN and infinite values instead of throwing on them.
        builder.serializeSpecialFloatingPointValues();
        gson = builder.setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public final boolean shouldSkipField(FieldAttributes fieldAttributes) {
                return false;
            }

            @Override
            public final boolean shouldSkipClass(Class<?> cls) {
                // Fields declared with either of these two types, and objects of them, are left
                // out of reading and writing; no field is skipped by name.
                return cls == AutoSyncHelper.class || cls == AutoSyncSupport.class;
            }
        }).create();
    }

    public PushRetrofitConfig(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final Scheduler scheduler() {
        return this.scheduler;
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final Gson gson() {
        return gson;
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final String baseUrl() {
        // When the uget.server system property is set, its value replaces the built-in default
        // base URL.
        return System.getProperty("uget.server", "https://push.example");
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final OkHttpClient httpClient() {
        // Built once and stored statically, so later calls and other instances reuse the same
        // client; the 15 s timeouts apply to connect, read and write.
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).addInterceptor(new HeaderInterceptor(new RequestParamsProvider())).addInterceptor(new BaseUrlInterceptor(3));
            SSLSocketFactory createSocketFactory = SslHelper.createSocketFactory();
            X509TrustManager createTrustManager = SslHelper.createTrustManager();
            // Either TLS helper returning null aborts the build with NullPointerException, leaving
            // okHttpClient null so the next call tries again.
            if (createSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            } else if (createTrustManager == null) {
                throw new NullPointerException("trustManager == null");
            } else {
                builder.sslSocketFactory(createSocketFactory, createTrustManager);
                builder.cookieJar(new KwaiCookieProvider());
                okHttpClient = builder.build();
            }
        }
        return okHttpClient;
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final Call<Object> decorateCall(Call<Object> call) {
        return call;
    }

    @Override // com.velbeno.retrofit.ApiConfig
    public final Observable<?> decorateObservable(Observable<?> observable) {
        // The check runs after observeOn, so on the main scheduler. Because doOnError sits
        // upstream of doOnNext, a failure thrown by ResponseCheckConsumer reaches the subscriber
        // but not RequestCounter.errorAction.
        return observable.observeOn(RetrofitSchedulers.MAIN).doOnComplete(RequestCounter.completeAction).doOnError(RequestCounter.errorAction).doOnNext(new ResponseCheckConsumer());
    }
}
