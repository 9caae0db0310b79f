package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.melvera.framework.widget.view.TelephoneEditText;

import net.welrelia.tongxinbang.R;

/**
 * Order submission form. Every view is injected by ButterKnife and cleared by
 * SubmitActivityUnbinder, so the two field lists must match, and no field can be private.
 */
public class SubmitActivity extends BaseActivity2 {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    TextView mBack;
    /**
     * 账户标识栏
     */
    @BindView(R.id.account_detail)
    TextView mAccountDetail;

    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
    /**
     * 账户密码
     */
    @BindView(R.id.input_password)
    EditText mInputPassword;
    /**
     * 业务类型
     */
    @BindView(R.id.access_type)
    TextView mAccessType;
    /**
     * 入网地址
     */
    @BindView(R.id.address_detail)
    TextView mAddressDetail;
    /**
     * 确认密码
     */
    @BindView(R.id.input_cof_pwd)
    EditText mInputCofPwd;
    /**
     * 联系人姓名
     */
    @BindView(R.id.input_contact_name)
    EditText mInputContactName;
    /**
     * 联系人手机
     */
    @BindView(R.id.input_contact_phone)
    TelephoneEditText mInputContactPhone;
    /**
     * 收件人姓名
     */
    @BindView(R.id.input_accept_name)
    EditText mInputAcceptName;
    /**
     * 收件人手机
     */
    @BindView(R.id.input_accept_phone)
    TelephoneEditText mInputAcceptPhone;
    /**
     * 业务明细
     */
    @BindView(R.id.exlistview)
    ExpandableListView mExpandableListView;
    /**
     * 预约安装
     */
    @BindView(R.id.appointment)
    TextView mAppointment;
    /**
     * 备注输入框
     */
    @BindView(R.id.remark_edit_text)
    EditText mRemarkEditText;
    /**
     * 缴费方式，选中列表中
     */
    @BindView(R.id.pay_type_detal)
    TextView mPayTypeDetail;
    /**
     * 提交按钮，完成按钮
     */
    @BindView(R.id.done_button)
    Button mDoneButton;
}
