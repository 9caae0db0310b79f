package com.jalnovia.cm10085.card.reissue.step2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Confirmation screen with one TextView per value_id_* entry plus the avatar image.
 * InfoConfirmFromNfcUnbinder nulls every field here, so any binding added must be cleared there
 * too.
 */
public class InfoConfirmFromNfc extends BaseActivity2 {

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.title) TextView mTitle;

    @BindView(R.id.stepIndicator) FrameLayout mStepIndicator;
    @BindView(R.id.value_id_number) TextView mValueIdNumber;
    @BindView(R.id.value_id_name) TextView mValueIdName;
    @BindView(R.id.value_id_nation) TextView mValueIdNation;
    @BindView(R.id.value_id_birthday) TextView mValueIdBirthday;
    @BindView(R.id.value_id_address) TextView mValueIdAddress;
    @BindView(R.id.value_id_organization) TextView mValueIdOrganization;
    @BindView(R.id.value_id_period) TextView mValueIdPeriod;
    @BindView(R.id.value_id_gender) TextView mValueIdGender;
    @BindView(R.id.avatar) ImageView mAvatar;
    @BindView(R.id.value_id_dn) TextView mValueIdDn;
}
