package com.jalnovia.cm10085.fapiao;

import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;

/**
 * Last invoice screen; InvoiceSuccessActivityBinding.unbind nulls both fields.
 */
public class InvoiceSuccessActivity extends InvoiceBaseActivity {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.success_tip) TextView successTip;
}
