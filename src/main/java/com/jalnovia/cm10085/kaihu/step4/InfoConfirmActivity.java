package com.jalnovia.cm10085.kaihu.step4;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Fields stay package-private so InfoConfirmActivityUnbinder, in the same package, can null them
 * on unbind.
 */
public class InfoConfirmActivity extends BaseActivity2 {
    /*title bar*/
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;

    @BindView(R.id.ll_step_indicator_fl)
    FrameLayout mStepIndicator;

    @BindView(R.id.rb_chebei)
    TextView mUsername;
    /*交易id*/
    @BindView(R.id.tv_trans_id)
    TextView mTransactionId;
    /*手机号码*/
    @BindView(R.id.tv_number)
    TextView mNumber;



    /*名字*/
    @BindView(R.id.tv_name)
    TextView mName;
    /*证件号*/
    @BindView(R.id.tv_identify)
    TextView mIdNumber;



    /*套餐名称*/
    @BindView(R.id.tv_taocan)
    TextView mTaocan;
    /*得到的活动*/
    @BindView(R.id.tv_huodong)
    TextView mHuodong;

    /*sim卡号*/
    @BindView(R.id.tv_writed_number)
    TextView mSimNumber;
    /**
     * Keep this in step with InfoConfirmActivityUnbinder, which clears every bound field,
     * including this one.
     */
    @BindView(R.id.tv_fee)
    TextView mFee;

    /*签名*/
    @BindView(R.id.iv_signed_image)
    ImageView mSignImage;
}
