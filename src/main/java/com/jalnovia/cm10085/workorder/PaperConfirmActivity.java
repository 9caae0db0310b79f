package com.jalnovia.cm10085.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.PaperActivity;
import com.jalnovia.cm10085.PaperSubmitActivity;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity2;

import net.welrelia.tongxinbang.R;

/**
 * The customer has no ID card: a photo of another certificate is shot (PaperActivity), shown
 * here to retake or confirm, and handed with the order's extras to PaperSubmitActivity.
 */
public class PaperConfirmActivity extends BaseActivity2 {
    private static final int REQUEST_PAPER = 1;
    private String paperPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_paper_confirm);
        ButterKnife.bind(this);
        if (savedInstanceState == null) retake();
        else paperPath = savedInstanceState.getString("paperPath");
        if (paperPath != null) {
            ((ImageView) ButterKnife.findById(this, R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("paperPath", paperPath);
    }

    @OnClick(R.id.paper_retake)
    void retake() {
        startActivityForResult(new Intent(this, PaperActivity.class), REQUEST_PAPER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PAPER) return;
        if (resultCode == RESULT_OK) {
            paperPath = data.getStringExtra("path");
            ((ImageView) ButterKnife.findById(this, R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
        } else if (paperPath == null) {
            finish();
        }
    }

    @OnClick(R.id.paper_confirm)
    void confirm() {
        if (paperPath == null) return;
        Intent intent = new Intent(this, PaperSubmitActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("paperPath", paperPath);
        startActivity(intent);
        finish();
    }
}
