package com.jalnovia.cm10085.user_query;

import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * mTitle is package-private so Step2Unbinder can clear it.
 */
public class Step2Activity extends BaseActivity2 {
    @BindView(R.id.title)
    TextView mTitle;
}
