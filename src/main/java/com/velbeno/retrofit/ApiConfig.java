package com.velbeno.retrofit;

import com.google.gson.Gson;

import io.reactivex.l;
import io.reactivex.t;

import java.util.Map;

import okhttp3.u;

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

    u httpClient();

    String baseUrl();

    t scheduler();

    /**
     * Applied before the call is adapted; the returned call is the one actually adapted.
     */
    Call<Object> decorateCall(Call<Object> call);

    /**
     * The returned value replaces the adapted one handed back to the caller.
     */
    l<?> decorateObservable(l<?> o);
}
