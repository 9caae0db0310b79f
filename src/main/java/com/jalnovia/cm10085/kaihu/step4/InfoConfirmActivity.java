/*
 * Shows the account-opening choices held as the intent's extras, sends the user to edit or
 * signature screens, and opens the account. The activity's own intent is the shared state: show()
 * reads it, onActivityResult merges each screen's returned extras into it and redraws, and
 * submit() builds the request from it. Submitting requires a signature path first. With the
 * server's reply, the IMSI and SMSP from its bean go with all extras to the SIM-writing screen,
 * and this screen closes.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.AgreementActivity;
import com.jalnovia.cm10085.kaihu.KaiHu;
import com.jalnovia.cm10085.kaihu.step1.RepickNumberActivity;
import com.jalnovia.cm10085.kaihu.step3.ReselectMarketActivity;
import com.jalnovia.cm10085.kaihu.step3.ReselectPackageActivity;
import com.melvera.framework.network.StringMap;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * Step 4 of 开户: everything chosen so far, each part changeable; the customer signs and the
 * account is opened, which gives the data to write to the SIM card. Fields stay package-private so InfoConfirmActivityUnbinder, in the same package, can null them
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
    @BindView(R.id.tv_fee)
    TextView mFee;

    /*签名*/
    @BindView(R.id.iv_signed_image)
    ImageView mSignImage;

    /**
     * ButterKnife.bind must follow setContentView, since the views are looked up in the layout
     * just set, and show() needs those views bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_info_confirm);
        ButterKnife.bind(this);
        mTitle.setText("确认信息");
        show();
    }

    /**
     * Parses the named JSON string extra afresh on each call, so after onActivityResult replaces
     * an extra the next call sees the new choice.
     */
    private PackageItem item(String extra) {
        return JSON.parseObject(getIntent().getStringExtra(extra), PackageItem.class);
    }

    /**
     * Expects a "card" extra; without it card.getName() throws. Every value is read from the
     * current intent, so calling this again redraws all fields with edited data.
     */
    private void show() {
        Intent intent = getIntent();
        IdCard card = (IdCard) intent.getSerializableExtra("card");
        mUsername.setText("受理工号：" + App.getCurrentUsername());
        mTransactionId.setText("交易流水：" + KaiHu.indictSeq);
        mNumber.setText("开户号码：" + PhoneNumberFormatter.formatPhone(intent.getStringExtra("billId")));
        mName.setText("客户姓名：" + card.getName());
        mIdNumber.setText("证件号码：" + card.getCardNo());
        mTaocan.setText("套餐：" + item("taocan").getProductName());
        // A null parsed "huodong" item means no activity was chosen and shows the no-activity
        // text.
        mHuodong.setText("活动：" + (item("huodong") == null ? "不参加活动" : item("huodong").getProductName()));
        mSimNumber.setText("白卡卡号：" + intent.getStringExtra("iccid"));
        mFee.setText("套餐资费：" + item("taocan").getProductTariff() + "元");
        String sign = intent.getStringExtra("signPath");
        // Before signing there is no "signPath", so the image is left as it is.
        if (sign != null) mSignImage.setImageBitmap(BitmapFactory.decodeFile(sign));
    }

    @OnClick(R.id.edit_number)
    void editNumber() {
        // Request codes 1 to 4 only tag the call; onActivityResult handles all of them alike. The
        // whole intent is forwarded so each edit screen starts from the current choices.
        startActivityForResult(new Intent(this, RepickNumberActivity.class).putExtras(getIntent()), 1);
    }

    @OnClick(R.id.edit_taocan)
    void editPackage() {
        startActivityForResult(new Intent(this, ReselectPackageActivity.class).putExtras(getIntent()), 2);
    }

    @OnClick(R.id.edit_huodong)
    void editOffer() {
        startActivityForResult(new Intent(this, ReselectMarketActivity.class).putExtras(getIntent()), 3);
    }

    @OnClick(R.id.edit_sim)
    void editSim() {
        // SimNumberActivity.screen() picks the Bluetooth, OTG or typed-input screen from
        // App.getNfcWay().
        startActivityForResult(new Intent(this, SimNumberActivity.screen()).putExtras(getIntent()), 4);
    }

    @OnClick(R.id.info_sign)
    void sign() {
        // Starts the signature screen with no extras; code 5 is handled separately when the result
        // comes back.
        startActivityForResult(new Intent(this, SignActivity.class), 5);
    }

    /** Each screen above hands back what it changed as extras. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the intent and the screen unchanged.
        if (resultCode != RESULT_OK) return;
        // The signature screen returns its file under "path"; it is stored as "signPath", which
        // show() and submit() read.
        if (requestCode == 5) {
            getIntent().putExtra("signPath", data.getStringExtra("path"));
        } else {
            // Returned extras overwrite same-named keys; for example, a new "iccid" from the SIM
            // screen replaces the old one.
            getIntent().putExtras(data);
        }
        show();
    }

    @OnClick(R.id.agreement)
    void agreement() {
        startActivity(new Intent(this, AgreementActivity.class));
        App.applyFadeInTransition(this);
    }

    @OnClick(R.id.info_submit)
    void submit() {
        final Intent intent = getIntent();
        // Submitting is blocked, with a toast, until the customer has signed.
        if (intent.getStringExtra("signPath") == null) {
            App.showToast("请客户签名");
            return;
        }
        IdCard card = (IdCard) intent.getSerializableExtra("card");
        // Starts from KaiHu.params() and adds this order's fields on top.
        StringMap params = KaiHu.params();
        params.put("INDICTSEQ", KaiHu.indictSeq);
        params.put("TEL_NUM", intent.getStringExtra("billId"));
        params.put("MAIN_NUM", intent.getStringExtra("mainNumber"));
        params.put("CUST_NAME", card.getName());
        params.put("CERT_NO", card.getCardNo());
        params.put("CERT_ADDR", card.getAddress());
        params.put("PRODUCT_CODE", item("taocan").getProductCode());
        // With no activity chosen, an empty market code is sent.
        params.put("MARKET_CODE", item("huodong") == null ? "" : item("huodong").getProductCode());
        params.put("ICCID", intent.getStringExtra("iccid"));
        // On a reply, the bean's IMSI and SMSP go with every current extra to the SIM-writing
        // screen. Then finish() drops this screen so Back does not return here.
        KaiHu.call(this, KaiHu.api().openAccount(params), json -> {
            JSONObject bean = json.getJSONObject("bean");
            // SimWriteActivity.screen() gives the OTG writer for way 2 and the Bluetooth writer
            // otherwise.
            startActivity(new Intent(this, SimWriteActivity.screen()).putExtras(intent)
                    .putExtra("imsi", bean.getString("IMSI")).putExtra("smsp", bean.getString("SMSP")));
            finish();
        }, null);
    }

    /**
     * Also bound to the title bar's back view, so tapping it acts like the system Back key.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
