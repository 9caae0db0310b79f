package com.jalnovia.cm10085.realname.portrait;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * The liveness result PortraitVerifier shows for verify-level bit 12; next goes on to the photo of
 * the ID card's front. Back, title, success text and next button; HuotiResultActivityUnbinder clears all four fields.
 */
public class HuotiResultActivity extends BaseActivity2 {
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.id.success)
    TextView mSuccess;
    @BindView(R.id.next)
    Button mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_realname_huoti_result);
        ButterKnife.bind(this);
        mTitle.setText("活体检测");
    }

    @OnClick(R.id.next)
    void next() {
        startActivity(new Intent(this, IdentityAuthenticationFrontActivity.class).putExtras(getIntent()));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
