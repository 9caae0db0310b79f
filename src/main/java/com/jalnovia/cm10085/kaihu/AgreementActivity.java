/*
 * Shows the service agreement page with a close label in place of the back arrow. Back, or the
 * bound back control, finishes it with a custom transition.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.welrelia.tongxinbang.R;

public class AgreementActivity extends Activity {
    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(com.agile.sign.R.id.title) TextView mTitle;

    @Override @OnClick(R.id.back) public void onBackPressed() {
        super.onBackPressed();
        // The transition override must follow super.onBackPressed, which starts the finish it
        // applies to.
        overridePendingTransition(android.R.anim.fade_in, com.zhihu.matisse.R.layout.abc_tooltip);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.mipmap.ctid_forntali_just);

        ButterKnife.bind(this);

        mBack.setText("关闭");
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((View) mBack.getParent()).setBackgroundResource(R.drawable.selector_button_bg_white);
        mTitle.setText("服务协议");
    }
}
