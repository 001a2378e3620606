package com.kuaishou.athena.account.login.api;

import io.reactivex.l;

import okhttp3.OkHttpClient;

import com.velbeno.retrofit.RxCallAdapters.RxCallAdapterFactory;
import com.velbeno.retrofit.functions.RequestCounter;
import com.velbeno.retrofit.interceptor.BaseUrlInterceptor;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.b_2;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AccountClient {

    private static AccountService api;

    /**
     * Builds the service on the first call and returns that same instance afterwards.
     */
    public static AccountService getApi() {
        if (api == null) {
            ApiConfig config = new ApiConfig();
            Retrofit.Builder builder = new Retrofit.Builder().a(new retrofit2.a.b.c_2())
                    .a(GsonConverterFactory.create(config.gson))
                    .a(new RxCallAdapterFactory() {
                        @Override
                        public final b_2<Object> transformCall(b_2<Object> call) {
                            return call;
                        }

                        @Override
                        public final l<?> transformObservable(l<?> observable) {
                            // ResponseChecker sits below doOnError, so the AccountException it
                            // throws reaches subscribers but not RequestCounter.errorAction.
                            // Checks run after delivery has moved to the observe scheduler.
                            return observable.observeOn(RetrofitSchedulers.observeScheduler)
                                    .doOnComplete(RequestCounter.completeAction)
                                    .doOnError(RequestCounter.errorAction)
                                    .doOnNext(new ResponseChecker());
                        }
                    })
                    .a(RxJava2CallAdapterFactory
                            .createWithScheduler(RetrofitSchedulers.subscribeScheduler))
                    .a("https://passport.example/");
            // The client with the cookie jar and SidInterceptor is created only when the config
            // holds none.
            if (config.http4 == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.i = new CommonCookieJar();
                config.http4 = clientBuilder.a(new SidInterceptor()).a(new BaseUrlInterceptor(1)).a();
            }
            api = builder.a(config.http4).a().a(AccountService.class);
        }
        return api;
    }
}
