/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask, which can't be had here. It never
 * takes money: every payment answers unpaid (resultStatus 6001, cancelled by the user), except the
 * one payment after a test's own call to payNextForTest().
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** Tests only: the next payment answers paid (9000). */
    public static synchronized void payNextForTest() {
        payNext = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = payNext;
            payNext = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
