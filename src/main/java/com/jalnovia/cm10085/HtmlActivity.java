package com.jalnovia.cm10085;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.views.WaveView;

import net.welrelia.tongxinbang.R;

/**
 * Fields are filled by ButterKnife binding against this activity's layout.
 */
public class HtmlActivity extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.policy_web_view)
    WebView webView;
}
