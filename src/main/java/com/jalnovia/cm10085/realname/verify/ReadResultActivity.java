package com.jalnovia.cm10085.realname.verify;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Each view field here has a matching null in ReadResultActivityUnbinder; keep the two lists in
 * step.
 */
public class ReadResultActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.id_number)
    TextView mValueIdNumber;
    @BindView(R.id.id_name)
    TextView mValueIdName;
    @BindView(R.id.id_nation)
    TextView mValueIdNation;
    @BindView(R.id.id_birthday)
    TextView mValueIdBirthday;
    @BindView(R.id.id_address)
    TextView mValueIdAddress;
    @BindView(R.id.id_organization)
    TextView mValueIdOrganization;
    @BindView(R.id.id_period)
    TextView mValueIdPeriod;
    @BindView(R.id.id_gender)
    TextView mValueIdGender;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.id_dn)
    TextView mValueIdDn;
}
