package com.jalnovia.cm10085.broadband.step2.readcard;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * Confirmation screen whose views ButterKnife injects. Fields stay non-private because
 * InfoConfirmFromNfcUnbinder, in the same package, sets each one to null, so a new binding needs a
 * matching line there.
 */
public class InfoConfirmFromNfc extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.value_id_number)
    TextView mValueIdNumber;
    @BindView(R.id.value_id_name)
    TextView mValueIdName;
    @BindView(R.id.value_id_nation)
    TextView mValueIdNation;
    @BindView(R.id.value_id_birthday)
    TextView mValueIdBirthday;
    @BindView(R.id.value_id_address)
    TextView mValueIdAddress;
    @BindView(R.id.value_id_organization)
    TextView mValueIdOrganization;
    @BindView(R.id.value_id_period)
    TextView mValueIdPeriod;
    @BindView(R.id.value_id_gender)
    TextView mValueIdGender;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.value_id_dn)
    TextView mValueIdDn;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.step_indicator)
    FrameLayout mStepIndicator;
}
