// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): no Youzan shop here; the browser is a plain WebView and no sign-in event is raised.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {
    public static void init(Context context, String clientId, YouzanBasicSDKAdapter adapter) {
    }

    public static void sync(Context context, YouzanToken token) {
    }
}
