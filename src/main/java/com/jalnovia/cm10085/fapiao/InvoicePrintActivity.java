package com.jalnovia.cm10085.fapiao;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

/**
 * Print screen; InvoicePrintActivityBinding.unbind nulls all three fields.
 */
public class InvoicePrintActivity extends InvoiceBaseActivity {
    @BindView(com.agile.sign.R.id.title) TextView title;

    @BindView(R.integer.app_bar_elevation_anim_duration) TextView mBack;
    @BindView(R.id.btn_print) Button btn_print;
}
