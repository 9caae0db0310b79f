/*
 * First invoice screen. It gathers the transaction id, paying phone, e-mail, title type, title
 * text and amount, and passes them as extras to InvoiceCreateActivity. queryPayment fetches the
 * paid amount for the id and phone and writes it into the amount field. createRequestParams builds
 * the shared payTel, titleType and transactionID fields, which are used here and by the title
 * field's suggestion queries; those queries read transactionId and personalTitle from this
 * activity's state.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.h.a.a.MultipartRequest;
import com.h.a.a.VersionCheckHandler;
import com.jalnovia.cm10085.App;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import util.Http;

/**
 * 电子发票, step 1: the payment (transaction id and phone), the receiver's e-mail, the title
 * (personal or company, with suggestions) and the amount; the query fills in the amount paid.
 */
public class InvoiceInfoInputActivity extends InvoiceBaseActivity {
    /**
     * Tracks the radio group; true sends titleType "1" and false sends "2". It stays true until
     * the listener sees another button checked.
     */
    private boolean personalTitle = true;
    private String titleText = "";
    /**
     * Never changed in this class, so the remark extra is always empty.
     */
    private String remark = "";
    /**
     * Set by queryPayment and next, and read by createRequestParams. Suggestion queries therefore
     * carry whichever value was stored last, or null before either method runs.
     */
    private String transactionId;

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.input_transactionId) EditText input_transactionId;
    @BindView(R.id.input_phone_number) EditText input_phone_number;
    @BindView(R.id.input_email) EditText input_email;
    @BindView(R.id.group_type) RadioGroup group_type;
    @BindView(R.id.auto_title) MyAutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.input_money) EditText input_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_invoice_info_input);
        ButterKnife.bind(this);
        mTitle.setText("电子发票");
        // The suggestion field needs its list container before any text is typed, because its text
        // watcher shows and hides that list.
        autoCompleteTextView.setExpandList((LinearLayout) findViewById(R.id.expand_list));
        group_type.setOnCheckedChangeListener((group, checkedId) -> personalTitle = checkedId == R.id.type_personal);
    }

    @OnClick(R.id.query)
    void queryPayment() {
        // Only the id is trimmed here. The phone is checked only for length, and its spaces are
        // stripped in createRequestParams.
        transactionId = input_transactionId.getText().toString().trim();
        if (TextUtils.isEmpty(transactionId) || input_phone_number.length() == 0) {
            App.showToast("请输入业务流水号和手机号码");
            return;
        }
        RequestParams params = createRequestParams();
        params.put("MS_OPCODE", App.getCurrentUsername());
        params.put("PROV_CODE", App.getProvince());
        Http.getHttpClient().post(this, Http.buildUrl("/front/oa/oarnca!queryPayment"), params, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                JSONObject json = JSON.parseObject(response);
                if ("0000".equals(json.getString("returnCode"))) {
                    // On "0000", the paid amount from bean.money overwrites whatever amount was
                    // typed.
                    input_money.setText(json.getJSONObject("bean").getString("money"));
                } else {
                    App.showToast(json.getString("returnMessage"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                Http.showError(statusCode, error);
            }
        });
    }

    @OnClick(R.id.clear)
    void clearTitle() {
        // Clearing fires the field's text watcher, which cancels a pending suggestion query and
        // hides the list.
        autoCompleteTextView.setText("");
    }

    @OnClick(R.id.next)
    void next() {
        transactionId = input_transactionId.getText().toString().trim();
        titleText = autoCompleteTextView.getText().toString().trim();
        // The first missing field wins. With an id and phone but no title, the toast asks for the
        // title even if the amount is also empty. E-mail is optional.
        String missing = TextUtils.isEmpty(transactionId) ? "请输入业务流水号"
                : input_phone_number.length() == 0 ? "请输入手机号码"
                : TextUtils.isEmpty(titleText) ? "请输入发票抬头"
                : input_money.length() == 0 ? "请输入开票金额" : null;
        if (missing != null) {
            App.showToast(missing);
            return;
        }
        Intent intent = new Intent(this, InvoiceCreateActivity.class);
        intent.putExtra("transactionID", transactionId);
        // Spaces are stripped, so "139 1234 5678" becomes "13912345678".
        intent.putExtra("payTel", input_phone_number.getText().toString().replaceAll(" ", ""));
        intent.putExtra("titleType", personalTitle ? "1" : "2");
        intent.putExtra("payName", titleText);
        intent.putExtra("email", input_email.getText().toString().trim());
        intent.putExtra("money", input_money.getText().toString().trim());
        intent.putExtra("remark", remark);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Public because the title field casts its context to this activity and calls this method. It
     * returns a MultipartRequest typed as RequestParams.
     */
    public RequestParams createRequestParams() {
        RequestParams params = new MultipartRequest();
        params.put("payTel", input_phone_number.getText().toString().replaceAll(" ", ""));
        params.put("titleType", personalTitle ? "1" : "2");
        params.put("transactionID", transactionId);
        return params;
    }
}
