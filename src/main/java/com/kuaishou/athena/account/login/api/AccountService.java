/*
 * Declares the account HTTP endpoints as Retrofit methods: SMS codes, phone and SNS login, phone
 * binding and rebinding, SNS bind, unbind and status, and login with a pass token. Each result is
 * an Observable of ApiResponse, decoded by ResultDeserializer and failed by ResponseChecker unless
 * result is 1. Every request also gets a sid value from SidInterceptor.
 */
package com.kuaishou.athena.account.login.api;

import io.reactivex.Observable;

import com.velbeno.retrofit.model.ApiResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountService {
    /**
     * Parameter order differs between methods: here it is type, phone, countryCode, while
     * loginWithMobileCode takes countryCode first and the bind methods take phone first.
     */
    @FormUrlEncoded
    @POST("/pass/nova/sms/code")
    Observable<ApiResponse<AccountResponse>> sendSmsCode(@Field("type") int type,
                                                @Field("phone") String phone,
                                                @Field("countryCode") String countryCode);

    @FormUrlEncoded
    @POST("/pass/nova/login/mobileCode")
    Observable<ApiResponse<AccountResponse>> loginWithMobileCode(@Field("countryCode") String countryCode,
                                                        @Field("phone") String phone,
                                                        @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("/pass/nova/phone/bind")
    Observable<ApiResponse<SnsBindResponse>> bindPhone(@Field("phone") String phone,
                                                   @Field("countryCode") String countryCode,
                                                   @Field("smsCode") String smsCode);

    @FormUrlEncoded
    @POST("/pass/nova/phone/rebind/origin")
    Observable<ApiResponse<SnsBindResponse>> rebindOriginPhone(@Field("phone") String phone,
                                                      @Field("countryCode") String countryCode,
                                                      @Field("smsCode") String smsCode);

    /**
     * Sends the new number with its SMS code, together with the original number, country code and
     * code as originPhone, originCountry and originCode.
     */
    @FormUrlEncoded
    @POST("/pass/nova/phone/rebind/new")
    Observable<ApiResponse<SnsBindResponse>> rebindNewPhone(@Field("phone") String phone,
                                                   @Field("countryCode") String countryCode,
                                                   @Field("smsCode") String smsCode,
                                                   @Field("originPhone") String originPhone,
                                                   @Field("originCountry")
                                                           String originCountryCode,
                                                   @Field("originCode") String originCode);

    /**
     * Logs in with an SNS app id and an access token; loginWithSnsCode does the same with a code
     * instead.
     */
    @FormUrlEncoded
    @POST("/pass/nova/sns/login/accessToken")
    Observable<ApiResponse<AccountResponse>> loginWithSnsAccessToken(@Field("appId") String appId,
                                                            @Field("accessToken")
                                                                    String accessToken);

    @FormUrlEncoded
    @POST("/pass/nova/sns/login/code")
    Observable<ApiResponse<AccountResponse>> loginWithSnsCode(@Field("appId") String appId,
                                                     @Field("code") String code);

    @FormUrlEncoded
    @POST("/pass/nova/sns/bind/accessToken")
    Observable<ApiResponse<SnsBindResponse>> bindSnsAccessToken(@Field("appId") String appId,
                                                            @Field("accessToken") String accessToken);

    @FormUrlEncoded
    @POST("/pass/nova/sns/bind/code")
    Observable<ApiResponse<SnsBindResponse>> bindSnsCode(@Field("appId") String appId,
                                                     @Field("code") String code);

    /**
     * This is a GET, so SidInterceptor adds sid to the query string instead of to a body.
     */
    @GET("/pass/nova/sns/info")
    Observable<ApiResponse<BindStatus>> getSnsInfo();

    @FormUrlEncoded
    @POST("/pass/nova/sns/unbind")
    Observable<ApiResponse<SnsUnBindResponse>> unbindSns(@Field("type") String type);

    /**
     * Not form-encoded and without parameters, so Retrofit sends an empty body, which
     * SidInterceptor replaces with a form holding only sid. The pass token travels as the
     * passToken cookie when the current user has a token.
     */
    @POST("/pass/nova/login/passToken")
    Observable<ApiResponse<AccountResponse>> loginWithPassToken();
}
