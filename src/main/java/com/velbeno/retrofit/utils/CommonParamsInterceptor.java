package com.velbeno.retrofit.utils;

import com.velbeno.retrofit.ApiConfig;
import com.velbeno.retrofit.interceptor.ParamsInterceptor;
import com.velbeno.utility.UtilityConfig;

/**
 * A ParamsInterceptor whose parameters come from the app's component factory
 * (UtilityConfig.componentFactory).
 */
public final class CommonParamsInterceptor extends ParamsInterceptor {
    public CommonParamsInterceptor() {
        super(UtilityConfig.componentFactory.create(ApiConfig.RequestOptions.class));
    }
}
