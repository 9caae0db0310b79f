package com.jalnovia.cm10085.enterprise;

import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;

/**
 * Only the title is kept as a bound field here.
 */
public class WayActivity extends BaseActivity2 {
	@BindView(R.id.title) TextView mTitle;
}
