/*
 * First step of certificate checking. The operator types the customer's number, which is checked
 * and passed on with the province and username to Step2Activity; another button opens the
 * manual-check records.
 */
package com.jalnovia.cm10085.user_query;

import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.App;

public class Step1Activity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_phone)
    EditText mInputPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_user_query_step1);
        ButterKnife.bind(this);
        mTitle.setText("证件核验");
    }

    /** The customer's number goes on to the choice of certificate. */
    @OnClick(R.id.next)
    void next() {
        // Spaces are removed first, so "138 0013 8000" becomes "13800138000" and passes: a 1
        // followed by exactly ten digits.
        String phone = mInputPhone.getText().toString().replaceAll(" ", "");
        if (!phone.matches("1\\d{10}")) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        Intent intent = new Intent(this, Step2Activity.class);
        // These extras travel on through the later steps by putExtras, and Step3Activity reads
        // billId from them.
        intent.putExtra("billId", phone);
        intent.putExtra("provinceCode", App.getProvince());
        intent.putExtra("account", App.getCurrentUsername());
        startActivity(intent);
    }

    @OnClick(R.id.manual_check_records)
    void showRecords() {
        startActivity(new Intent(this, ManualCheckListActivity.class));
    }

    /**
     * A click on the back view runs the normal back handling.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
