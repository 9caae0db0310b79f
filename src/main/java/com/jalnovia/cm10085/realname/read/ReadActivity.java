package com.jalnovia.cm10085.realname.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/** 蓝牙、NFC、OTG 身份证识别的基类 */
public abstract class ReadActivity extends BaseActivity2 {
    /**
     * ReadActivityUnbinder nulls every field below; a newly bound view needs a matching line
     * there.
     */
    @BindView(R.id.top)
    View mTop;
    @BindView(R.id.title)
    TextView mTitle;
    /** 正在读取 */
    @BindView(R.id.reading)
    View mReadingLayout;
    @BindView(R.id.nfc_layout)
    View mNfcLayout;
    @BindView(R.id.bt_layout)
    View mBtLayout;
    @BindView(R.id.otg_layout)
    View mOtgLayout;
    @BindView(R.id.error_layout)
    View mErrorLayout;
    @BindView(R.id.bt_list_layout)
    View mBtListLayout;

    @BindView(R.id.trick)
    View mTrick;

    @BindView(R.id.read_way_pic)
    ImageView mReadWayPic;
    @BindView(R.id.read_way)
    TextView mReadWay;
    @BindView(R.id.notice_time)
    TextView mNoticeTime;
    @BindView(R.id.notice_title)
    TextView mNoticeTitle;
    @BindView(R.id.n_notice)
    View mNoticeContainer;

    /**
     * ReadCallback declares no methods, so an empty body is enough; each instance gets its own.
     */
    protected ReadCallbacks.ReadCallback readCallback = new ReadCallbacks.ReadCallback() {
    };

}
