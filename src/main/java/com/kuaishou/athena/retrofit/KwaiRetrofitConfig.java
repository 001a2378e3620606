/*
 * Supplies the network stack settings: the scheduler, Gson, the base URL, one lazily built HTTP
 * client with interceptors and cookies, and the Rx chain that wraps every API observable. Loading
 * the class also installs the global RxJava error handler. Responses with a non-zero result become
 * errors. A code 5 error for a logged-in user triggers one token refresh and retry.
 */
package com.kuaishou.athena.retrofit;

import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.retrofit.handler.ContextConsumer;
import com.kuaishou.athena.retrofit.handler.ResponseErrorConsumer;
import com.velbeno.retrofit.ApiConfig;
import com.velbeno.retrofit.functions.RequestCounter;
import com.velbeno.retrofit.interceptor.BaseUrlInterceptor;
import com.velbeno.retrofit.interceptor.ChunkedResponseInterceptor;
import com.velbeno.retrofit.interceptor.HeaderInterceptor;
import com.velbeno.retrofit.interceptor.ParamsInterceptor;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

import java.io.Serializable;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class KwaiRetrofitConfig implements ApiConfig {
  private static final Random random = new Random();
  /**
   * Static, so the first instance to call httpClient() builds the client that all instances share.
   */
  private static OkHttpClient httpClient;
  private final Scheduler scheduler;
  private int retryCount;

  // Installs the global RxJava error handler
  static {
    // Each error gets a new ContextConsumer built on the application instance.
    final Consumer contextConsumer = new Consumer() {
      @Override public final void accept(Object obj) {
        new ContextConsumer(KwaiApp.getInstance()).accept(obj);
      }
    };
    // Assigning a handler after lockdown throws, so this class must load before RxJavaPlugins is
    // locked.
    RxJavaPlugins.setErrorHandler(contextConsumer);
  }

  public KwaiRetrofitConfig(Scheduler scheduler) {
    this.scheduler = scheduler;
    retryCount = 0;
  }

  @Override
  public Scheduler scheduler() {
    return scheduler;
  }

  @Override
  public com.google.gson.Gson gson() {
    return GsonProvider.skipAutoSyncGson;
  }

  @Override
  public String baseUrl() {
    // The system property "uget.server" (set by the back-end stand-in in stubs/) points the app at
    // another host.
    return System.getProperty("uget.server", "https://api.app.example/");
  }

  @Override
  public OkHttpClient httpClient() {
    // Built on the first call; later calls, from any instance, get the same client.
    if (httpClient == null) {
      // Application interceptors run in the order they are added: query params, chunked response,
      // headers, then base URL. The base URL interceptor receives retryCount, which is 0 here.
      OkHttpClient.Builder builder = new OkHttpClient.Builder()
          .connectTimeout(15, TimeUnit.SECONDS)
          .readTimeout(15, TimeUnit.SECONDS)
          .writeTimeout(15, TimeUnit.SECONDS)
          .addInterceptor(new ParamsInterceptor(new RequestParamsProvider()))
          .addInterceptor(new ChunkedResponseInterceptor())
          .addInterceptor(new HeaderInterceptor(new RequestParamsProvider()))
          .addInterceptor(new BaseUrlInterceptor(retryCount));

      builder.cookieJar(new KwaiCookieProvider());
      httpClient = builder.build();
    }
    return httpClient;
  }

  @Override
  public retrofit2.Call<Object> decorateCall(retrofit2.Call<Object> call) {
    return call;
  }

  @Override
  public Observable<?> decorateObservable(Observable<?> observable) {
    // observeOn comes first, so the counters, the result check and the retry run on
    // OBSERVE_SCHEDULER. Because doOnError sits before doOnNext, an error thrown by
    // ResponseErrorConsumer reaches retryWhen but not RequestCounter.errorAction.
    return observable
        .observeOn(RetrofitSchedulers.OBSERVE_SCHEDULER)
        .doOnComplete(RequestCounter.completeAction)
        .doOnError(RequestCounter.errorAction)
        .doOnNext(new ResponseErrorConsumer())
        // Refresh the token and retry once if the error is a KwaiException with code 5
        .retryWhen(new LoginRetryFunction());
  }

  public static class UrlHostPref implements Serializable {
    private static final long serialVersionUID = -3469831120557395677L;

    public static final String DEBUG_HOST =
        "tli.test.example";

    public String mDebugUrlHost;
  }
}
