// Stand-in for the Alipay payment SDK's PayTask (com.alipay.sdk:alipaysdk-android, Alipay's own
// repository), which pays through the Alipay app or Alipay's web checkout: neither can be reached
// here. Like a user who leaves the checkout without paying, it answers "6001" (not paid) for every
// order; an order is only ever paid on the stand-in server, by a test's own call.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks until Alipay answers (call it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Returns at once, ignoring both arguments; the SDK's payV2 blocks while Alipay's checkout
        // runs.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not available here; the order was not paid");
        result.put("result", "");
        return result;
    }
}
