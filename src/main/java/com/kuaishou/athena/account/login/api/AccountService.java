package com.kuaishou.athena.account.login.api;

import io.reactivex.l;

import com.velbeno.retrofit.model.ApiResponse;

import retrofit2.b.o;

/**
 * Calls go through the client from AccountClient, so a result other than 1 reaches subscribers as
 * AccountException.
 */
public interface AccountService {
    @retrofit2.b.e
    @o(a = "/pass/nova/sms/code")
    l<ApiResponse<AccountResponse>> sendSmsCode(@retrofit2.b.c_2(a = "type") int type,
                                                @retrofit2.b.c_2(a = "phone") String phone,
                                                @retrofit2.b.c_2(a = "countryCode") String countryCode);

    @retrofit2.b.e
    @o(a = "/pass/nova/login/mobileCode")
    l<ApiResponse<AccountResponse>> loginWithMobileCode(@retrofit2.b.c_2(a = "countryCode") String countryCode,
                                                        @retrofit2.b.c_2(a = "phone") String phone,
                                                        @retrofit2.b.c_2(a = "smsCode") String smsCode);

    @retrofit2.b.e
    @o(a = "/pass/nova/phone/bind")
    l<ApiResponse<SnsBindResponse>> bindPhone(@retrofit2.b.c_2(a = "phone") String phone,
                                                   @retrofit2.b.c_2(a = "countryCode") String countryCode,
                                                   @retrofit2.b.c_2(a = "smsCode") String smsCode);

    @retrofit2.b.e
    @o(a = "/pass/nova/phone/rebind/origin")
    l<ApiResponse<SnsBindResponse>> rebindOriginPhone(@retrofit2.b.c_2(a = "phone") String phone,
                                                      @retrofit2.b.c_2(a = "countryCode") String countryCode,
                                                      @retrofit2.b.c_2(a = "smsCode") String smsCode);

    /**
     * Sends the new phone with its code together with the original phone and its code; the
     * original country goes under "originCountry".
     */
    @retrofit2.b.e
    @o(a = "/pass/nova/phone/rebind/new")
    l<ApiResponse<SnsBindResponse>> rebindNewPhone(@retrofit2.b.c_2(a = "phone") String phone,
                                                   @retrofit2.b.c_2(a = "countryCode") String countryCode,
                                                   @retrofit2.b.c_2(a = "smsCode") String smsCode,
                                                   @retrofit2.b.c_2(a = "originPhone") String originPhone,
                                                   @retrofit2.b.c_2(a = "originCountry")
                                                           String originCountryCode,
                                                   @retrofit2.b.c_2(a = "originCode") String originCode);

    /**
     * appId names the SNS app; login is done either with an access token here or with a code
     * below.
     */
    @retrofit2.b.e
    @o(a = "/pass/nova/sns/login/accessToken")
    l<ApiResponse<AccountResponse>> loginWithSnsAccessToken(@retrofit2.b.c_2(a = "appId") String appId,
                                                            @retrofit2.b.c_2(a = "accessToken")
                                                                    String accessToken);

    @retrofit2.b.e
    @o(a = "/pass/nova/sns/login/code")
    l<ApiResponse<AccountResponse>> loginWithSnsCode(@retrofit2.b.c_2(a = "appId") String appId,
                                                     @retrofit2.b.c_2(a = "code") String code);

    @retrofit2.b.e
    @o(a = "/pass/nova/sns/bind/accessToken")
    l<ApiResponse<SnsBindResponse>> bindSnsAccessToken(@retrofit2.b.c_2(a = "appId") String appId,
                                                            @retrofit2.b.c_2(a = "accessToken") String accessToken);

    @retrofit2.b.e
    @o(a = "/pass/nova/sns/bind/code")
    l<ApiResponse<SnsBindResponse>> bindSnsCode(@retrofit2.b.c_2(a = "appId") String appId,
                                                     @retrofit2.b.c_2(a = "code") String code);

    @retrofit2.b.f(a = "/pass/nova/sns/info")
    l<ApiResponse<BindStatus>> getSnsInfo();

    @retrofit2.b.e
    @o(a = "/pass/nova/sns/unbind")
    l<ApiResponse<SnsUnBindResponse>> unbindSns(@retrofit2.b.c_2(a = "type") String type);

    /**
     * Sends no fields; the pass token reaches the server only through the passToken cookie, which
     * CommonCookieJar adds when a user token exists.
     */
    @o(a = "/pass/nova/login/passToken")
    l<ApiResponse<AccountResponse>> loginWithPassToken();
}
