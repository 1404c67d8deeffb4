// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves: a payment SDK, so a
// plain stand-in that answers unpaid; there is no Alipay here and no payment is ever made.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers with the "order not paid" status (4000) in the SDK's result format. */
    public String pay(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading, and no payment page opens.
        return "resultStatus={4000};memo={no payment service};result={}";
    }
}
