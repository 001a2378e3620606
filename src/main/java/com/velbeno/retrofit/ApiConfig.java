/*
 * Describes what a Retrofit setup is built from: a Gson instance, an OkHttp client, a base URL and
 * an RxJava scheduler. It also carries two hooks that wrap each call and observable, and
 * RequestOptions supplies per-request headers, query parameters, form fields and path rewrites.
 */
package com.velbeno.retrofit;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;

public interface ApiConfig {

    interface RequestOptions {

        /**
         * @return the headers for every request
         */
        Map<String, String> headers();

        Map<String, String> extraHeaders();

        Map<String, String> queryParams();

        Map<String, String> formFields();

        String rewritePath(String originalPath);

        String rewritePathWithParams(String originalPath, Map<String, String> params);
    }

    Gson gson();

    OkHttpClient httpClient();

    String baseUrl();

    Scheduler scheduler();

    /**
     * ApiConfigAdapterFactory passes each adapted call through here before it becomes an
     * Observable.
     */
    Call<Object> decorateCall(Call<Object> call);

    Observable<?> decorateObservable(Observable<?> o);
}
