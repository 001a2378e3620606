/*
 * Runs on each emitted value: any ApiResponse whose result is not 1 throws AccountException
 * carrying its code and message, which fails the stream; other values pass through untouched.
 */
package com.kuaishou.athena.account.login.api;

import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

public final class ResponseChecker implements Consumer<Object> {
    @Override
    public final void accept(Object t) throws AccountException {

        if (t instanceof ApiResponse) {
            ApiResponse resp = (ApiResponse) t;
            if (1 != resp.result) {
                throw new AccountException(resp.result, resp.errorMessage);
            }
        }
    }
}
