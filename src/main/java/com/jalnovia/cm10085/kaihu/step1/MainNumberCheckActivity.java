package com.jalnovia.cm10085.kaihu.step1;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.melvera.framework.widget.view.SendSmsButton;

import net.welrelia.tongxinbang.R;

/**
 * Every field here is nulled by MainNumberCheckActivityBinder.unbind, so none may be used after
 * unbinding. Title comes from com.agile.sign.R.
 */
public class MainNumberCheckActivity extends BaseActivity2 {


    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.number)
    EditText mNumber;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send_sms)
    SendSmsButton mSendSms;
    @BindView(R.id.next)
    Button mNext;

}
