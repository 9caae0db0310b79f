package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * 宽带受理的提交成功页面
 */
public class KuandaiSubmitSuccessActivity extends BaseActivity2 {
    /**
     * Fields stay package-visible for ButterKnife and for KuandaiSubmitSuccessUnbinder, which
     * clears all five.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.success_message)
    TextView mSuccessMessage;
    @BindView(R.id.home)
    Button mHome;
    @BindView(R.id.next)
    Button mNext;
}
