// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): no Youzan shop here; the browser is a plain WebView and no sign-in event is raised.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {
}
