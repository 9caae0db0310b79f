package com.jalnovia.cm10085.kaihu;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Electronic work order screen. ElectronicWorkOrderActivityBinding.unbind nulls every field bound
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
}
