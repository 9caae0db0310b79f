package com.jalnovia.cm10085.kaihu.history;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvera.framework.mvp.BasePresenter;
import com.melvera.framework.widget.view.RefreshLayout;

import net.welrelia.tongxinbang.R;

/**
 * Holds twelve view references for a history screen, each filled by ButterKnife from its BindView
 * id and cleared by HistoryViewBinder.unbind. It extends BasePresenter with an Object type
 * argument and declares no methods, so the package-private fields are its whole content.
 */
class HistoryView extends BasePresenter<Object> {


    @BindView(R.id.period)
    TextView mPeriod;
    @BindView(R.id.overall)
    TextView mOverall;
    @BindView(R.id.number)
    EditText mNumber;
    /**
     * The title id comes from com.agile.sign.R while the others use the app's R.
     */
    @BindView(com.agile.sign.R.id.title)
    TextView mTitle;
    @BindView(R.integer.app_bar_elevation_anim_duration)
    TextView mBack;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.detail_header)
    RelativeLayout mDetailHeader;
    @BindView(R.id.overview_header)
    LinearLayout mOverviewHeader;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.form)
    ViewGroup mForm;
}
