/*
 * Hosts the vice card tariff step. It binds its own views and a ViceTariffView holder to the same
 * layout, fills the header from the "mainNumber" and "taocan" extras, and places a
 * SelectViceMarketFragment in fragment_container. The buttons move on to the SIM number screen
 * carrying the fragment's choice as "huodong", hand package changes to the fragment, or skip to
 * SelectMarketActivity.
 */
package com.jalnovia.cm10085.kaihu.step3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.alibaba.fastjson.JSON;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.kaihu.step4.SimNumberActivity;

import util.PhoneNumberFormatter;

/**
 * A vice card's tariff: its package (shown by ViceTariffView) and its offer
 * (SelectViceMarketFragment); without a vice card the offer is picked as for a main card. The title binds through com.agile.sign.R, and the next button through the app's R.
 */
public class SelectViceTariffActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(net.welrelia.tongxinbang.R.id.btn_next)
    Button mNext;

    /**
     * A second binding target for the same layout; onCreate fills it through ButterKnife.
     */
    private final ViceTariffView view = new ViceTariffView();
    private SelectViceMarketFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_select_vice_tariff);
        ButterKnife.bind(this);
        // Must follow setContentView, since both bindings look up views in the inflated layout.
        ButterKnife.bind(view, this);
        view.mTitle.setText("副卡资费");
        view.mHuodongLabel.setText("主卡" + PhoneNumberFormatter.formatPhone(getIntent().getStringExtra("mainNumber")) + "的副卡资费");
        view.mTaocan.setText(JSON.parseObject(getIntent().getStringExtra("taocan"), PackageItem.class).getProductName());
        fragment = new SelectViceMarketFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * The fragment opens SelectPackageActivity and finishes this activity.
     */
    @OnClick(net.welrelia.tongxinbang.R.id.vice_taocan_layout)
    void changePackage(View row) {
        fragment.openPackageSelection(row);
    }

    /** The offers open and close under the tariff. */
    @OnClick({net.welrelia.tongxinbang.R.id.vice_huodong_layout, net.welrelia.tongxinbang.R.id.vice_expand})
    void toggleOffers() {
        View offers = findViewById(R.id.fragment_container);
        boolean shown = offers.getVisibility() == View.VISIBLE;
        offers.setVisibility(shown ? View.GONE : View.VISIBLE);
        // The arrow sits at 0 degrees when the offers are hidden and at 180 when they are shown.
        view.mIndicatorView.setRotation(shown ? 0 : 180);
    }

    /**
     * All current extras travel on; "huodong" holds the chosen offer as JSON, or null when nothing
     * was chosen.
     */
    @OnClick({net.welrelia.tongxinbang.R.id.btn_next, net.welrelia.tongxinbang.R.id.vice_confirm})
    void next() {
        startActivity(new Intent(this, SimNumberActivity.screen()).putExtras(getIntent())
                .putExtra("huodong", fragment.selectedPackage == null ? null : JSON.toJSONString(fragment.selectedPackage)));
    }

    /**
     * Passes the extras on with "mainNumber" set to null, and finishes so that going back skips
     * this screen.
     */
    @OnClick(net.welrelia.tongxinbang.R.id.vice_tariff_skip)
    void noViceCard() {
        startActivity(new Intent(this, SelectMarketActivity.class).putExtras(getIntent()).putExtra("mainNumber", (String) null));
        finish();
    }

    /**
     * A click on the back view runs the normal back handling.
     */
    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
