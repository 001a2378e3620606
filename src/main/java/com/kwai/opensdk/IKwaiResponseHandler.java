package com.kwai.opensdk;

/**
 * Receives an answer of the Kwai app, read by IKwaiAPI.handleResponse.
 */
public interface IKwaiResponseHandler {
    void onResponse(Response response);
}
