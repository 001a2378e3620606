/*
 * Builds the Retrofit-backed PushService2 on the first getService call and returns the same static
 * instance afterwards. It takes the base URL, OkHttp client and Gson from a PushRetrofitConfig
 * created on the networking scheduler, so every push request shares those settings. Response
 * observables are passed through the config's decorateObservable, while calls pass through
 * unchanged.
 */
package com.kuaishou.athena.push.api;

import io.reactivex.Observable;

import com.velbeno.retrofit.RxCallAdapters;
import com.velbeno.retrofit.utils.RetrofitSchedulers;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class PushApiProvider {
    private static PushService2 cachedService;

    public static PushService2 getService() {
        if (cachedService == null) {
            // This scheduler is also handed to RxJava2CallAdapterFactory below, so requests
            // subscribe on the networking scheduler.
            final PushRetrofitConfig pushRetrofitConfig = new PushRetrofitConfig(RetrofitSchedulers.NETWORKING);
            // Retrofit uses the first converter that accepts a type, and Gson accepts every type,
            // so it must stay after the scalars converter.
            cachedService = new Retrofit.Builder().addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(PushRetrofitConfig.gson)).addCallAdapterFactory(new RxCallAdapters.RxCallAdapterFactory() {
                @Override
                public final Call<Object> transformCall(Call<Object> call) {
                    return call;
                }

                @Override
                public final Observable<?> transformObservable(Observable<?> observable) {
                    return pushRetrofitConfig.decorateObservable(observable);
                }
            }).addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(pushRetrofitConfig.scheduler)).baseUrl(pushRetrofitConfig.baseUrl()).client(pushRetrofitConfig.httpClient()).build().create(PushService2.class);
        }
        return cachedService;
    }
}
