/*
 * Maps an ApiResponse to its data field, for use as an Observable map step.
 */
package com.velbeno.retrofit.functions;

import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Function;

public final class ResultUnwrapper<T> implements Function<ApiResponse<T>, T> {
    @Override
    public final T apply(ApiResponse<T> response) {
        return response.data;
    }
}
