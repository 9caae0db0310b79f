/*
 * Holds the views of the product list screen and turns its next and back clicks into calls on the
 * hosting SelectProductListActivity, which is kept as the presenter's model.
 */
package com.jalnovia.cm10085.broadband.step3;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.agile.sign.R;
import com.melvera.framework.mvp.BasePresenter;

class SelectProductListView extends BasePresenter<Object> {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.search)
    EditText mSearch;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.next)
    Button mNext;

    /**
     * Every click handler casts model back to SelectProductListActivity, so model must stay that
     * host.
     */
    SelectProductListView(SelectProductListActivity host) {
        model = host;
    }

    @OnClick(R.id.next)
    void next() {
        ((SelectProductListActivity) model).next();
    }

    @OnClick(R.id.back)
    void back() {
        ((SelectProductListActivity) model).finish();
    }
}
