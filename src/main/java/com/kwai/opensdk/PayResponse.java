/*
 * Reads the order and app ids with the base error fields from an answer's extras, or takes them
 * directly, and toBundle writes them back under the same keys, so a bundle it fills can be read
 * again by the bundle constructor.
 */
package com.kwai.opensdk;

import android.os.Bundle;

/**
 * The answer to a payment, for the order and app it names.
 */
public class PayResponse extends Response {
    private final String orderId;
    private final String appId;

    PayResponse(Bundle bundle) {
        super(bundle);
        orderId = bundle.getString("kwai_pay_order_id");
        appId = bundle.getString("kwai_request_app_id");
    }

    PayResponse(int errorCode, String errorMsg, String orderId, String appId) {
        super(errorCode, errorMsg);
        this.orderId = orderId;
        this.appId = appId;
    }

    @Override
    public String getCommand() {
        return "kwai.pay";
    }

    @Override
    void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("kwai_pay_order_id", orderId);
        bundle.putString("kwai_request_app_id", appId);
    }
}
