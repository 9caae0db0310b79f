/*
 * Collects the remaining data of a PPPoE broadband order and submits it. onCreate fills the
 * read-only fields from the intent and from the product extra. The appointment day comes from a
 * date dialog and the pay type from PPPoEPayTypeActivity through onActivityResult, and each is
 * kept in a field. submit() checks the inputs in a fixed order and posts every value together with
 * extras such as billId, TRANSACTIONID and addrCode. On returnCode "0000" it opens
 * PPPoEElectronicOrderActivity with the new ORDER_ID, and a loading indicator covers the request.
 */
package com.jalnovia.cm10085.broadband.step4.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;
import com.melvera.framework.widget.view.TelephoneEditText;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import net.welrelia.tongxinbang.R;

import util.Http;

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

    /**
     * Request code matched in onActivityResult before the pay type extra is read.
     */
    private static final int REQUEST_PAY_TYPE = 1;
    /**
     * Parsed once from the "product" extra; PRODUCT_NAME and FEE fill the detail list, and
     * PRODUCT_ID is sent on submit.
     */
    private JSONObject product;
    /**
     * Null until a pay type comes back; submit() refuses to send while it is null and reads
     * PAY_TYPE from it.
     */
    private JSONObject payType;
    /**
     * Null until a day is picked, then holds the yyyy-MM-dd text sent as APPOINTMENT.
     */
    private String appointment;

    /**
     * 宽带办理, step 4: the PPPoE account (the number) and its password, the address, contacts,
     * installation day and pay type of the product picked (extra "product").
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_broadband_submit);
        ButterKnife.bind(this);
        mTitle.setText("填写资料");
        product = JSON.parseObject(getIntent().getStringExtra("product"));
        mAccountDetail.setText(getIntent().getStringExtra("billId"));
        mAccessType.setText("PPPoE");
        mAddressDetail.setText(getIntent().getStringExtra("address"));
        // The expandable list gets one group, the product name with its fee. Its children are two
        // label and value pairs: the broadband account (billId) and the access way.
        mExpandableListView.setAdapter(new PayExpandAdapter(
                Collections.singletonList(new String[] {product.getString("PRODUCT_NAME"), product.getString("FEE")}),
                Collections.singletonList(Arrays.asList(new String[] {"宽带账号", getIntent().getStringExtra("billId")},
                        new String[] {"接入方式", "PPPoE"}))));
    }

    @OnClick(R.id.appointment)
    void pickDay() {
        Calendar tomorrow = Calendar.getInstance();
        // The dialog opens on tomorrow; adding one day to DAY_OF_MONTH rolls into the next month
        // or year when needed.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month is 0-based, hence month + 1: month 0 and day 3 become "-01-03"
            // after the four-digit year. A fixed locale keeps the digits independent of the
            // device's locale.
            appointment = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
            mAppointment.setText(appointment);
        }, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.pay_type_detal)
    void pickPayType() {
        startActivityForResult(new Intent(this, PPPoEPayTypeActivity.class), REQUEST_PAY_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY_TYPE && resultCode == RESULT_OK) {
            payType = JSON.parseObject(data.getStringExtra("payType"));
            mPayTypeDetail.setText(payType.getString("PAY_NAME"));
        }
    }

    private static String text(TextView field) {
        // Removes every space, so input typed with spaces such as "123 4567 8901" becomes
        // "12345678901", which the phone check 1\d{10} accepts.
        return field.getText().toString().replaceAll(" ", "");
    }

    @OnClick(R.id.done_button)
    void submit() {
        // Checks run in this order and only the first failure is shown: a password of at least 6
        // characters, both password entries equal as typed, a contact name, an 11-digit contact
        // phone starting with 1, an appointment day, and a pay type.
        String missing = mInputPassword.length() < 6 ? "宽带密码至少6位"
                : !mInputPassword.getText().toString().equals(mInputCofPwd.getText().toString()) ? "两次输入的密码不一致"
                : TextUtils.isEmpty(text(mInputContactName)) ? "请输入联系人"
                : !text(mInputContactPhone).matches("1\\d{10}") ? "请输入正确的联系电话"
                : appointment == null ? "请选择预约上门时间" : payType == null ? "请选择缴费方式" : null;
        if (missing != null) {
            App.showToast(missing);
            return;
        }
        MultipartRequest request = new MultipartRequest();
        request.put("BILL_ID", getIntent().getStringExtra("billId"));
        request.put("TRANSACTIONID", getIntent().getStringExtra("TRANSACTIONID"));
        request.put("ADDR_CODE", getIntent().getStringExtra("addrCode"));
        request.put("ADDRESS", getIntent().getStringExtra("address"));
        request.put("PRODUCT_ID", product.getString("PRODUCT_ID"));
        // The password is sent as typed. The name and phone fields below go through text() and
        // lose their spaces, and the recipient fields are not validated above.
        request.put("PPPOE_PWD", mInputPassword.getText().toString());
        request.put("CONTACT_NAME", text(mInputContactName));
        request.put("CONTACT_PHONE", text(mInputContactPhone));
        request.put("ACCEPT_NAME", text(mInputAcceptName));
        request.put("ACCEPT_PHONE", text(mInputAcceptPhone));
        request.put("APPOINTMENT", appointment);
        request.put("REMARK", mRemarkEditText.getText().toString());
        request.put("PAY_TYPE", payType.getString("PAY_TYPE"));
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/rn/ol!submitBroadband"), request, new VersionCheckHandler() {
            @Override
            public void onStart() {
                showLoading("正在提交...");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if (!"0000".equals(json.getString("returnCode"))) {
                    App.showToast(json.getString("returnMessage"));
                    return;
                }
                // Only ORDER_ID is passed on and this screen stays open, so back from the order
                // screen returns here with the inputs kept.
                startActivity(new Intent(SubmitActivity.this, PPPoEElectronicOrderActivity.class)
                        .putExtra("ORDER_ID", json.getJSONObject("bean").getString("ORDER_ID")));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }

            @Override
            public void onFinish() {
                // Hides the indicator that onStart showed; it sits in onFinish so that it runs
                // after either outcome.
                hideLoading();
            }
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
