package com.jalnovia.cm10085.fapiao;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.h.a.a.MultipartRequest;
import com.loopj.android.http.RequestParams;

public class InvoiceInfoInputActivity extends InvoiceBaseActivity {
    /**
     * A personal title is the default, so titleType is "1" until this changes.
     */
    private boolean personalTitle = true;
    private String titleText = "";
    private String remark = "";
    private String transactionId;

    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.input_transactionId) EditText input_transactionId;
    @BindView(R.id.input_phone_number) EditText input_phone_number;
    @BindView(R.id.input_email) EditText input_email;
    @BindView(R.id.group_type) RadioGroup group_type;
    @BindView(R.id.auto_title) MyAutoCompleteTextView autoCompleteTextView;
    @BindView(R.id.input_money) EditText input_money;

    /**
     * Base request shared with the title lookup in MyAutoCompleteTextView, which adds its own
     * keys. Spaces are stripped from the phone number, so "138 0000 0000" is sent as
     * "13800000000".
     */
    public RequestParams createRequestParams() {
        RequestParams params = new MultipartRequest();
        params.put("payTel", input_phone_number.getText().toString().replaceAll(" ", ""));
        params.put("titleType", personalTitle ? "1" : "2");
        params.put("transactionID", transactionId);
        return params;
    }
}
