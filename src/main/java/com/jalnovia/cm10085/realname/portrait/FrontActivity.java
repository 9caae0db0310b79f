/*
 * A ShootActivity for photographing the ID card's front: it supplies its layout id, and after the
 * base onCreate it sets the tip text on the bound mTip.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnovia.cm10085.ShootActivity;

import net.welrelia.tongxinbang.R;

public class FrontActivity extends ShootActivity {
    @BindView(R.id.tip)
    TextView mTip;

    @Override
    protected int getLayoutResId() {
        return R.mipmap.ic_mine_head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mTip is used only after this returns, so the view must be bound by then.
        super.onCreate(savedInstanceState);
        mTip.setText("请拍摄身份证原件正面照");
    }
}
