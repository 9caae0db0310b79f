package com.jalnovia.cm10085.kaihu.step1;

import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Only the title is bound here. Its binder also detaches six click listeners.
 */
public class KaiHuMoreActivity extends BaseActivity2 {


    @BindView(R.id.title)
    TextView mTitle;
}
