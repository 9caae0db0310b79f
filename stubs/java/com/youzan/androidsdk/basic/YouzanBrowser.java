// Stand-in for the Youzan shop SDK (com.youzan.androidsdk): no Youzan shop here; the browser is a plain WebView whose loaded page asks once for the app's sign-in, and a synced token becomes the page's cookie.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;

public class YouzanBrowser extends WebView {
    private AbsAuthEvent authEvent;
    private YouzanToken token;

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void subscribe(AbsAuthEvent event) {
        authEvent = event;
    }

    /** A shop page without a synced token asks for the sign-in once it has loaded. */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (authEvent != null && token == null) authEvent.call(getContext(), true);
            }
        });
    }

    public void sync(YouzanToken token) {
        this.token = token;
        CookieManager.getInstance().setCookie(getUrl(), token.getCookieKey() + "=" + token.getCookieValue());
    }
}
