/*
 * Builds a Retrofit client whose OkHttp interceptor answers every call with a fixed JSON body, so
 * no network is used. Its converter is ResponseConverterFactory over a Gson with
 * ApiResponseDeserializer registered for ApiResponse. fetch returns the parsed ApiResponse, and
 * the tests pass it by hand through ResponseErrorConsumer and then ResultUnwrapper. A result of 0
 * with top-level payload fields unwraps to an Item; result 5 must raise KwaiException carrying the
 * code and error_msg.
 */
package com.velbeno.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.kuaishou.athena.retrofit.handler.ResponseErrorConsumer;
import com.velbeno.retrofit.converter.ResponseConverterFactory;
import com.velbeno.retrofit.functions.ResultUnwrapper;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.ApiResponseDeserializer;
import com.velbeno.retrofit.model.KwaiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * A reply goes through ResponseConverterFactory and the ApiResponse adapter, then through the
 * app's ResponseErrorConsumer and ResultUnwrapper, as KwaiRetrofitConfig chains them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiResponseUnwrapTest {
    interface Api {
        @GET("feed")
        Call<ApiResponse<Item>> feed();
    }

    /**
     * Gson fills name from the top-level "name" key, which sits beside "result" and not inside a
     * nested object.
     */
    static class Item {
        String name;
    }

    private static ApiResponse<Item> fetch(final String json) throws Exception {
        // The interceptor never calls chain.proceed, so the "api.test" host is never contacted.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build()).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.test/").client(client)
                .addConverterFactory(new ResponseConverterFactory(new GsonBuilder()
                        .registerTypeAdapter(ApiResponse.class, new ApiResponseDeserializer()).create()))
                .build();
        // execute runs synchronously, and body() is the ApiResponse the converter produced.
        return retrofit.create(Api.class).feed().execute().body();
    }

    @Test
    public void payloadBesideResultIsUnwrapped() throws Exception {
        ApiResponse<Item> response = fetch("{\"result\":0,\"name\":\"knots\"}");
        // With result 0 accept must not throw, so unwrapping can follow.
        new ResponseErrorConsumer().accept(response);
        assertEquals("knots", new ResultUnwrapper<Item>().apply(response).name);
    }

    @Test
    public void failingResultRaisesKwaiExceptionWithCodeAndMessage() throws Exception {
        ApiResponse<Item> response = fetch("{\"result\":5,\"error_msg\":\"token expired\"}");
        try {
            new ResponseErrorConsumer().accept(response);
            // Reached only if accept did not throw for result 5.
            fail();
        } catch (KwaiException e) {
            assertEquals(5, e.getErrorCode());
            assertEquals("token expired", e.getMessage());
        }
    }
}
