/*
 * Stand-in for Alipay's PayTask (billing), which can't be had here: written from the app's caller.
 * It never charges and always answers unpaid; only a test may make it answer paid, by a Robolectric
 * shadow among the tests.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Pays the order of the pay string; the answer's "resultStatus" is "9000" when it was paid. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付");
        return result;
    }
}
