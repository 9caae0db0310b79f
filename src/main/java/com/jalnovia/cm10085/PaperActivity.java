package com.jalnovia.cm10085;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

/**
 * Shoots the certificate of a customer who has no ID card.
 */
public class PaperActivity extends ShootActivity {
    @BindView(R.id.tip) TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTip.setText("请将证件放入框内拍摄");
    }
}
