package com.jalnovia.cm10085.broadband.step1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * District selection screen. Butter Knife injects the views, and SelectDistrictActivityBinding
 * clears them.
 */
public class SelectDistrictActivity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.section_title)
    TextView mSectionTitle;
    @BindView(R.id.filter)
    EditText filter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    View emptyView;
}
