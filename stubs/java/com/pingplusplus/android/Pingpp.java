// Stand-in for the Ping++ payment SDK (com.pingplusplus.android): no payment channel here, so every payment answers unpaid ("fail").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    public static void enableDebugLog(boolean enable) {
    }

    public static void createPayment(Activity activity, String data) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("charge", data);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
