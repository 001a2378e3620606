package com.velbeno.retrofit;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class RxCallAdapters {

    /**
     * We can decide how to transform all observable and call create by rest clients here.
     */
    public static abstract class RxCallAdapterFactory extends CallAdapter.Factory {
        public abstract Call<Object> transformCall(Call<Object> call);
        public abstract Observable<?> transformObservable(Observable<?> o);

        @Override
        public CallAdapter<?, ?> get(final Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try the next factory, so only return types whose raw
            // type is Observable are wrapped here.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // Skips this factory and takes the next matching adapter, so this one only decorates
            // and never adapts by itself.
            final CallAdapter adapter = retrofit.nextCallAdapter(this, returnType, annotations);
            // noinspection unchecked
            return new CallAdapter<Object, Object>() {

                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(Call<Object> call) {
                    // Decorate the call first so the delegate adapts the decorated call, then
                    // decorate what it returns.
                    call = transformCall(call);
                    Observable<?> o = (Observable<?>) adapter.adapt(call);
                    return transformObservable(o);
                }
            };
        }
    }
}
