// Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from the app's own
// Pay.Alipay wrapper: no payment is made and every order is answered resultStatus "6001" (the user
// cancelled, unpaid). Only test code may set payAnswer (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test only: the resultStatus every order gets. */
    public static String payAnswer = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payAnswer);
        return result;
    }
}
