package com.jalnovia.cm10085.workorder;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.PaperActivity;
import com.jalnovia.cm10085.PaperSubmitActivity;
import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * The customer has no ID card: asks for a photo of another certificate, then hands it with the
 * order's extras to PaperSubmitActivity.
 */
public class PaperConfirmActivity extends BaseActivity2 {
    private static final int REQUEST_PAPER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_paper_confirm);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.shoot_paper)
    void shootPaper() {
        startActivityForResult(new Intent(this, PaperActivity.class), REQUEST_PAPER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAPER && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, PaperSubmitActivity.class);
            intent.putExtras(getIntent());
            intent.putExtra("paperPath", data.getStringExtra("path"));
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
