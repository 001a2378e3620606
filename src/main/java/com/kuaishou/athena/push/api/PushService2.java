/*
 * Declares the push server endpoints as form-encoded POSTs that return ApiResponse observables.
 * The arrive and click acknowledgements send the message's push_back string. The bind and
 * anonymous bind calls share one field set and differ only in path, and unbind sends only the
 * device id.
 */
package com.kuaishou.athena.push.api;

import com.velbeno.gifshow.push.model.PushRegisterResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushService2 {
    @FormUrlEncoded
    @POST("rest/infra/push/ack/uget/arrive")
    Observable<ApiResponse<ActionResponse>> ackArrive(@Field("push_back") String pushBack);

    @FormUrlEncoded
    @POST("rest/infra/push/ack/uget/click")
    Observable<ApiResponse<ActionResponse>> ackClick(@Field("push_back") String pushBack);

    @FormUrlEncoded
    @POST("rest/infra/push/token/uget/bind/android")
    Observable<ApiResponse<PushRegisterResponse>> bindToken(@Field("mod") String model, @Field("did") String deviceId, @Field("appver") String appVersion, @Field("language") String language, @Field("push_env") String pushEnv, @Field("provider") String provider, @Field("provider_token") String providerToken);

    @FormUrlEncoded
    @POST("rest/infra/push/token/uget/anonymity/android")
    Observable<ApiResponse<PushRegisterResponse>> bindAnonymousToken(@Field("mod") String model, @Field("did") String deviceId, @Field("appver") String appVersion, @Field("language") String language, @Field("push_env") String pushEnv, @Field("provider") String provider, @Field("provider_token") String providerToken);

    @FormUrlEncoded
    @POST("/rest/infra/push/token/uget/unbind/android")
    Observable<ApiResponse<ActionResponse>> unbindToken(@Field("did") String deviceId);
}
