/*
 * Camera screen for certificates other than the ID card: it reuses ShootActivity with its own
 * sample image and a tip that asks for such a certificate.
 */
package com.jalnovia.cm10085.user_query;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.ShootActivity;

import net.welrelia.tongxinbang.R;

public class CertificateActivity extends ShootActivity {
    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected int getSampleImageRes() {
        return R.mipmap.ic_mine_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTip.setText("请拍摄［除身份证外］其他有效证件");
    }
}
