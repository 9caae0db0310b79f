/*
 * Looks up one phone number and shows its status fields. query trims the typed number and sends it
 * as TEL_NUM. On success it writes four lines from the response's bean and shows the result block;
 * on failure it hides that block and shows the empty view. The two views are toggled together, so
 * after any answer exactly one of them is visible.
 */
package com.jalnovia.cm10085.kaihu.step1;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.melvera.framework.network.StringMap;

import util.PhoneNumberFormatter;

/**
 * Tells a number's state, suspension and real-name registration. All eight bound fields, including input_number, resultModule and empty, are nulled by
 * QueryPhoneStatusActivityBinder.unbind. Every id comes from com.agile.sign.R.
 */
public class QueryPhoneStatusActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.input_number)
    EditText input_number;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.phone_status)
    TextView mPhoneStatus;
    @BindView(R.id.cuiting)
    TextView mCuiting;
    @BindView(R.id.real_name_status)
    TextView mRealNameStatus;
    @BindView(R.id.result_module)
    View resultModule;
    @BindView(R.id.empty)
    View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_query_phone_status);
        ButterKnife.bind(this);
        mTitle.setText("号码状态查询");
    }

    @OnClick(R.id.query)
    void query() {
        StringMap params = KaiHu.params();
        params.put("TEL_NUM", input_number.getText().toString().trim());
        KaiHu.call(this, KaiHu.api().queryNumberStatus(params), json -> {
            // A response without bean makes getJSONObject return null and the next line throw
            // NullPointerException.
            JSONObject bean = json.getJSONObject("bean");
            mNumber.setText("号码：" + PhoneNumberFormatter.formatPhone(bean.getString("TEL_NUM")));
            mPhoneStatus.setText("号码状态：" + bean.getString("PHONE_STATUS"));
            // A missing key shows as the text "null", since getString returns null and
            // concatenation prints it.
            mCuiting.setText("催停状态：" + bean.getString("CUITING"));
            mRealNameStatus.setText("实名状态：" + bean.getString("REAL_NAME"));
            resultModule.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }, e -> {
            resultModule.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        });
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
