/*
 * Builds a read-only work order from the intent extras and from KaiHu's static indictSeq and
 * telNum. The order shows the customer card, the package and optional activity, the blank card
 * number, the signature image and the operator. share asks the server to notify the customer. done
 * requires the agreement box to be ticked, then submits the order through KaiHu.submitOrder with
 * show set to true.
 */
package com.jalnovia.cm10085.kaihu;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.bean.PackageItem;
import com.melvera.framework.network.StringMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.welrelia.tongxinbang.R;

import util.PhoneNumberFormatter;

/**
 * The work order of the account just opened, with the customer's signature: it can be sent to the
 * customer, and once agreed to it is submitted (KaiHu.submitOrder). Electronic work order screen. ElectronicWorkOrderActivityBinding.unbind nulls every field bound
 * here, so a new binding must be cleared there too.
 */
public class ElectronicWorkOrderActivity extends BaseActivity2 {
    @BindView(R.id.serialNumber) TextView mSerialNumber;
    @BindView(R.id.today) TextView mToday;

    @BindView(R.id.phone) TextView mPhone;

    @BindView(R.id.name) TextView mName;
    @BindView(R.id.businessContent) TextView mBusinessContent;
    @BindView(R.id.noteContent) TextView mNoteContent;
    @BindView(R.id.companyHead) TextView mCompanyHead;
    @BindView(R.id.companyMiddle) TextView mCompanyMiddle;
    @BindView(R.id.companyBottom) TextView mCompanyBottom;
    @BindView(R.id.ifAgree) CheckBox ifAgree;

    // 办理人签字图片
    @BindView(R.id.signPic) ImageView mSignPic;
    // 完成
    @BindView(R.id.done) Button done;

    // 主办人
    @BindView(R.id.host) TextView mHost;

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(com.agile.sign.R.id.title) TextView mTitle;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_electronic_work_order);
        ButterKnife.bind(this);
        mTitle.setText("电子工单");
        // card and taocan must be present, because their getters are called without a guard.
        // huodong may be absent, in which case its part of the business text is left out.
        IdCard card = (IdCard) getIntent().getSerializableExtra("card");
        PackageItem taocan = JSON.parseObject(getIntent().getStringExtra("taocan"), PackageItem.class);
        PackageItem huodong = JSON.parseObject(getIntent().getStringExtra("huodong"), PackageItem.class);
        mCompanyHead.setText("中国移动通信 业务受理单");
        // indictSeq and telNum are static and must already hold the current order's values when
        // this screen is created.
        mSerialNumber.setText("流水号：" + KaiHu.indictSeq);
        // The date is formatted when the screen is created, not when the order is submitted.
        mToday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        mPhone.setText("号码：" + PhoneNumberFormatter.formatPhone(KaiHu.telNum));
        mName.setText("客户：" + card.getName() + "（" + card.getCardNo() + "）");
        mBusinessContent.setText("业务内容：新开户，套餐 " + taocan.getProductName()
                + (huodong == null ? "" : "，活动 " + huodong.getProductName()));
        mNoteContent.setText("白卡卡号：" + getIntent().getStringExtra("iccid"));
        mCompanyMiddle.setText("客户签名：");
        // decodeFile returns null for a missing or unreadable file, which leaves the image empty.
        mSignPic.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("signPath")));
        mCompanyBottom.setText("本人已确认以上业务内容。");
        mHost.setText("受理工号：" + App.getCurrentUsername());
    }

    @OnClick(R.id.share) void share() {
        // Uses the operator fields from KaiHu.params plus this order's sequence and number.
        // Passing a null failure consumer lets KaiHu.call fall back to its own toast.
        StringMap params = KaiHu.params();
        params.put("INDICTSEQ", KaiHu.indictSeq);
        params.put("TEL_NUM", KaiHu.telNum);
        KaiHu.call(this, KaiHu.api().notifyWorkOrder(params), json -> App.showToast("电子工单已发送给客户"), null);
    }

    @OnClick(R.id.done) void done() {
        // An unticked agreement stops here with a toast and no request.
        if (!ifAgree.isChecked()) {
            App.showToast("请先阅读并同意电子工单");
            return;
        }
        // true makes submitOrder show loading and send ORDER_FLAG "1"; the success screen's silent
        // path passes false.
        KaiHu.submitOrder(this, true);
    }

    @OnClick(R.id.back) @Override public void onBackPressed() {
        super.onBackPressed();
    }
}
