/*
 * Final invoice screen. It shows the invoice number, title and amount passed on through the print
 * screen, and offers either a return home or a fresh invoice.
 */
package com.jalnovia.cm10085.fapiao;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.HomeActivity;

public class InvoiceSuccessActivity extends InvoiceBaseActivity {
    @BindView(R.id.title) TextView title;
    @BindView(R.id.success_tip) TextView successTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_invoice_success);
        ButterKnife.bind(this);
        title.setText("开票成功");
        // A missing extra appears as "null" in the message, because string concatenation renders a
        // null reference that way.
        successTip.setText("发票" + getIntent().getStringExtra("invoiceNo") + "已开具并打印\n"
                + getIntent().getStringExtra("payName") + "  ¥" + getIntent().getStringExtra("money"));
    }

    @OnClick(R.id.home)
    void home() {
        startActivity(new Intent(this, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    /** Another invoice. */
    @OnClick(R.id.next)
    void next() {
        // Starts step one with an empty intent and then finishes, so the new invoice begins with
        // blank fields.
        startActivity(new Intent(this, InvoiceInfoInputActivity.class));
        finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
