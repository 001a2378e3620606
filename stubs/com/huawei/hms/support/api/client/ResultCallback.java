/* Stand-in for Huawei Mobile Services (com.huawei.hms), which isn't served: a request's callback. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
