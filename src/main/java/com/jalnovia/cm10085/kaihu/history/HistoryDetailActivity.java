/*
 * Shows one account-opening record that arrives as a JSON string in the intent extra "account".
 * onCreate binds the views, parses that string with fastjson and writes each field, behind its
 * Chinese label, into its own TextView. The back view's click is routed to onBackPressed.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.base.BaseActivity2;

import util.PhoneNumberFormatter;

/**
 * One opened account (extra "account", as the history lists it). The views below are injected by BindView and set back to null by
 * HistoryDetailActivityBinder.unbind, so they are usable only while bound.
 */
public class HistoryDetailActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.liushuihao)
    TextView mLiushuihao;
    @BindView(R.id.operator)
    TextView mOperator;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.package_name)
    TextView mPackageName;
    @BindView(R.id.huodong)
    TextView mHuodong;
    @BindView(R.id.fee)
    TextView mFee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_kaihu_history_detail);
        ButterKnife.bind(this);
        mTitle.setText("开户详情");
        // Each getString below returns null for an absent key, and string concatenation then shows
        // the text "null" after the label.
        JSONObject account = JSON.parseObject(getIntent().getStringExtra("account"));
        mDate.setText("开户时间：" + account.getString("CREATE_TIME"));
        mLiushuihao.setText("流水号：" + account.getString("INDICTSEQ"));
        mOperator.setText("受理工号：" + account.getString("OPERATOR"));
        // Only the number goes through PhoneNumberFormatter; every other field is shown as the
        // server sent it.
        mNumber.setText("号码：" + PhoneNumberFormatter.formatPhone(account.getString("TEL_NUM")));
        mPackageName.setText("套餐：" + account.getString("PRODUCT_NAME"));
        mHuodong.setText("活动：" + account.getString("MARKET_NAME"));
        // FEE is shown as-is with 元 appended, so "50" becomes "资费：50元".
        mFee.setText("资费：" + account.getString("FEE") + "元");
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
