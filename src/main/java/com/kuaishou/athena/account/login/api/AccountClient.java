/*
 * Lazily builds and caches one Retrofit implementation of AccountService. It uses the Gson from a
 * fresh ApiConfig and an OkHttp client with CommonCookieJar, SidInterceptor and
 * BaseUrlInterceptor. Each call's Observable is wrapped so that ResponseChecker turns a result
 * other than 1 into an error.
 */
package com.kuaishou.athena.account.login.api;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import com.velbeno.retrofit.RxCallAdapters.RxCallAdapterFactory;
import com.velbeno.retrofit.functions.RequestCounter;
import com.velbeno.retrofit.interceptor.BaseUrlInterceptor;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AccountClient {

    private static AccountService api;

    public static AccountService getApi() {
        if (api == null) {
            ApiConfig config = new ApiConfig();
            // Retrofit tries converters in the order they are registered, so String and primitive
            // bodies go to the scalars converter and all others go to the configured Gson. The
            // base URL is the uget.server system property, or a fixed default when that property
            // is unset.
            Retrofit.Builder builder = new Retrofit.Builder().addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(config.gson))
                    .addCallAdapterFactory(new RxCallAdapterFactory() {
                        @Override
                        public final Call<Object> transformCall(Call<Object> call) {
                            return call;
                        }

                        @Override
                        public final Observable<?> transformObservable(Observable<?> observable) {
                            // doOnNext sits below doOnError, so an AccountException thrown by
                            // ResponseChecker reaches subscribers as onError without running
                            // errorAction.
                            return observable.observeOn(RetrofitSchedulers.observeScheduler)
                                    .doOnComplete(RequestCounter.completeAction)
                                    .doOnError(RequestCounter.errorAction)
                                    .doOnNext(new ResponseChecker());
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory
                            .createWithScheduler(RetrofitSchedulers.subscribeScheduler))
                    .baseUrl(System.getProperty("uget.server", "https://passport.example/"));
            if (config.http4 == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.cookieJar(new CommonCookieJar());
                // OkHttp runs application interceptors in the order they are added, so sid is
                // attached before BaseUrlInterceptor sees the request.
                config.http4 = clientBuilder.addInterceptor(new SidInterceptor()).addInterceptor(new BaseUrlInterceptor(1)).build();
            }
            api = builder.client(config.http4).build().create(AccountService.class);
        }
        return api;
    }
}
