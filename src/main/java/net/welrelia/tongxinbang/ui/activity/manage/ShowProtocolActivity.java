/*
 * Displays the bundled asset ruwang.html in a WebView, using the page's own title as the screen
 * title once the WebView reports it.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

/**
 * 显示协议的界面
 */

public class ShowProtocolActivity extends BaseActivity {
    @BindView(R.id.protocol_WebView)
    WebView protocol_WebView;

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public void initView2() {
        
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_show_protocol);

        // The client is set before loadUrl so the title callback is already in place for the first
        // load.
        protocol_WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        protocol_WebView.loadUrl("file:///android_asset/ruwang.html");
    }
}
