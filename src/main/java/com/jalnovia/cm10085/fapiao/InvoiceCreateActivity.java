package com.jalnovia.cm10085.fapiao;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.agile.sign.R;

/**
 * Invoice creation screen. InvoiceCreateActivityBinding.unbind nulls every field bound here, so a
 * new binding must be cleared there too.
 */
public class InvoiceCreateActivity extends InvoiceBaseActivity {
    @BindView(R.id.top) View topModule;
    @BindView(R.id.progress) View progressModule;
    @BindView(R.id.error) View errorModule;
    @BindView(R.id.tip) View tipModule;

    @BindView(R.id.btn_done) Button btn_done;
    @BindView(R.id.btn_sms) Button btn_sms;
    @BindView(R.id.input_sms) EditText input_sms;

    @BindView(R.id.text) TextView progressText;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
}
