/*
 * Plugs Gson into Retrofit for ApiResponse return types. It claims only those types and reads each
 * body through the Gson adapter for the full parameterized type, for example
 * ApiResponse<ActionResponse>.
 */
package com.velbeno.retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.velbeno.retrofit.model.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads ApiResponse bodies with the given Gson, whose ApiResponse adapters do the unwrapping;
 * other types are left to the next converter.
 */
public final class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;

    public ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next converter factory for any other raw type.
        if (getRawType(type) != ApiResponse.class) {
            return null;
        }
        // The adapter is looked up once for each method's type, not again for each response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws java.io.IOException {
                try {
                    return adapter.read(gson.newJsonReader(body.charStream()));
                } finally {
                    body.close();
                }
            }
        };
    }
}
