/*
 * Holds the Gson setup for the account client and a slot for its OkHttp client, which the
 * constructor leaves null for AccountClient to fill.
 */
package com.kuaishou.athena.account.login.api;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kuaishou.athena.retrofit.gson.EnumTypeAdapterFactory;
import com.velbeno.retrofit.model.ApiResponse;

public final class ApiConfig {
    Gson           gson;
    OkHttpClient http4;

    public ApiConfig() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeSpecialFloatingPointValues();
        // registerTypeAdapter with a raw class matches by raw type, so ResultDeserializer handles
        // every ApiResponse<X>.
        GsonBuilder builder = gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory())
                .registerTypeAdapter(ApiResponse.class, new ResultDeserializer())
                .registerTypeAdapter(AccountResponse.class, new AccountResponseDeserializer());
        builder.disableHtmlEscaping();
        builder.serializeSpecialFloatingPointValues();
        this.gson = builder.create();
    }
}
