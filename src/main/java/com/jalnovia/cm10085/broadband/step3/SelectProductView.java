/*
 * Binds the product type screen and forwards its clicks to the hosting SelectProductActivity:
 * single asks the host to show type 0, multiple asks for type 1, and back finishes the host.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.agile.sign.R;
import com.melvera.framework.mvp.BasePresenter;

class SelectProductView extends BasePresenter<Object> {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.single)
    TextView mSingle;
    @BindView(R.id.multiple)
    TextView mMultiple;
    @BindView(R.id.steps)
    LinearLayout mSteps;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The host is stored as model and cast back in each handler, so it must be a
     * SelectProductActivity.
     */
    SelectProductView(SelectProductActivity host) {
        model = host;
    }

    @OnClick(R.id.single)
    void single() {
        ((SelectProductActivity) model).showType(0);
    }

    @OnClick(R.id.multiple)
    void multiple() {
        ((SelectProductActivity) model).showType(1);
    }

    @OnClick(R.id.back)
    void back() {
        ((SelectProductActivity) model).finish();
    }
}
