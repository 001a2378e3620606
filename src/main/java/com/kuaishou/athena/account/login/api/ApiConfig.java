package com.kuaishou.athena.account.login.api;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kuaishou.athena.retrofit.gson.EnumTypeAdapterFactory;
import com.velbeno.retrofit.model.ApiResponse;

public final class ApiConfig {
    Gson           gson;
    OkHttpClient http4;

    /**
     * Each instance builds its own Gson; http4 starts null and is filled in by AccountClient.
     */
    public ApiConfig() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.a = true;
        // Every ApiResponse and AccountResponse is parsed by the custom deserializers.
        GsonBuilder builder = gsonBuilder.a(new EnumTypeAdapterFactory())
                .a(ApiResponse.class, new ResultDeserializer())
                .a(AccountResponse.class, new AccountResponseDeserializer());
        builder.b = false;
        builder.a = true;
        this.gson = builder.a();
    }
}
