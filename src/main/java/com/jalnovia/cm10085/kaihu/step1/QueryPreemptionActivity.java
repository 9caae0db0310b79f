package com.jalnovia.cm10085.kaihu.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * All four ids come from com.agile.sign.R. mQuery is typed as a plain View.
 */
public class QueryPreemptionActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.condition)
    EditText mCondition;
    @BindView(R.id.query)
    View mQuery;
}
