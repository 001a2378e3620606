package com.kwai.opensdk;

/**
 * Gets the answer of a payment made in the Kwai app (see KwaiAPIFactory.register).
 */
interface PayCallback {
    void onPayResponse(PayResponse response);
}
