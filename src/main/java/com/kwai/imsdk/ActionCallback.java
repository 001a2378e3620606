/*
 * Reports the outcome of an action: success, or an error code with a message.
 */
package com.kwai.imsdk;

public interface ActionCallback {
    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
