package com.jalnovia.cm10085.kaihu.step3;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * The title binds through com.agile.sign.R, and the next button through the app's R.
 */
public class SelectViceTariffActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(net.welrelia.tongxinbang.R.id.btn_next)
    Button mNext;
}
