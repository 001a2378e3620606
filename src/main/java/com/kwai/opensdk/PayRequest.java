/*
 * Names the pay command and holds the app id, order id and order subject that fromBundle reads
 * from the intent's extras; a key missing from the bundle leaves its field null.
 */
package com.kwai.opensdk;

import android.os.Bundle;

/**
 * A payment asked of the Kwai app, read back by KwaiPayActivity from its intent.
 */
public class PayRequest extends Request {
    private String appId;
    private String orderId;
    private String orderSubject;

    @Override
    public String getCommand() {
        return "kwai.pay";
    }

    final void fromBundle(Bundle bundle) {
        appId = bundle.getString("kwai_request_app_id");
        orderId = bundle.getString("kwai_pay_order_id");
        orderSubject = bundle.getString("kwai_pay_order_subject");
    }

    final String getAppId() {
        return appId;
    }

    final String getOrderId() {
        return orderId;
    }

    final String getOrderSubject() {
        return orderSubject;
    }
}
