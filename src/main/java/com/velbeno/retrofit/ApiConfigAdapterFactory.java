/*
 * Plugs an ApiConfig into the Rx call adapter. For each Retrofit method returning Observable, the
 * Call goes through decorateCall and the resulting Observable through decorateObservable.
 */
package com.velbeno.retrofit;

import io.reactivex.Observable;

import retrofit2.Call;

public final class ApiConfigAdapterFactory extends RxCallAdapters.RxCallAdapterFactory {
    final ApiConfig config;

    public ApiConfigAdapterFactory(ApiConfig config) {
        this.config = config;
    }

    @Override
    public final Call<Object> transformCall(Call<Object> call) {
        return config.decorateCall(call);
    }

    @Override
    public final Observable<?> transformObservable(Observable<?> o) {
        return config.decorateObservable(o);
    }
}
