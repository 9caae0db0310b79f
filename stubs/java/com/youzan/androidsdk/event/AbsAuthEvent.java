// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): no Youzan shop here; the browser is a plain WebView and no sign-in event is raised.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent {
    public abstract void call(Context context, boolean needLogin);
}
