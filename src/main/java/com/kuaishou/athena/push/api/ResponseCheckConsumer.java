package com.kuaishou.athena.push.api;

import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

/**
 * Turns a server-side failure into a stream error: only result 1 counts as success.
 */
public final class ResponseCheckConsumer implements Consumer<Object> {
    @Override
    public final void accept(Object obj) throws PushException {
        // Values that are not ApiResponse pass through without a check.
        if (obj instanceof ApiResponse) {
            ApiResponse apiResponse = (ApiResponse) obj;
            if (1 != apiResponse.result) {
                throw new PushException(apiResponse.result, apiResponse.errorMessage);
            }
        }
    }
}
