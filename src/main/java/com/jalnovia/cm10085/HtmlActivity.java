/*
 * Shows a web page in a WebView, using the "url" and "title" extras of the starting intent, with
 * JavaScript enabled. A wave animation covers the page until the first load finishes. Going back
 * plays a fade-out transition when the activity was started with the action "animate2".
 */
package com.jalnovia.cm10085;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.views.WaveView;

import net.welrelia.tongxinbang.R;

public class HtmlActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.policy_web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_html);
        ButterKnife.bind(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // The wave shows until the page has loaded.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWaveView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade is applied after super.onBackPressed has begun finishing, so it replaces the
        // default exit transition only for intents with the "animate2" action.
        if ("animate2".equals(getIntent().getAction())) {
            App.applyFadeOutTransition(this);
        }
    }
}
