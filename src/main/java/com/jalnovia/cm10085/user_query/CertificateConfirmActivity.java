/*
 * Lets the operator shoot a non-ID certificate and confirm it. A fresh start opens
 * CertificateActivity at once, the returned path is kept in paperPath and survives recreation, and
 * submit passes it on to Step3Activity.
 */
package com.jalnovia.cm10085.user_query;

import android.widget.Button;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.agile.sign.R;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.ShootActivity;

public class CertificateConfirmActivity extends BaseActivity2 {
    @BindView(R.id.submit)
    Button mSubmit;

    private static final int REQUEST_SHOOT = 1;
    private String paperPath;

    /** The certificate is shot first (CertificateActivity), then shown here to retake or submit. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_certificate_confirm);
        ButterKnife.bind(this);
        // Submit stays disabled until a photo path exists.
        mSubmit.setEnabled(false);
        // Only a fresh start opens the camera; after recreation the saved path is restored
        // instead.
        if (savedInstanceState == null) retake();
        else paperPath = savedInstanceState.getString("paperPath");
        if (paperPath != null) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
            mSubmit.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("paperPath", paperPath);
    }

    @OnClick(R.id.certificate_retake)
    void retake() {
        startActivityForResult(new Intent(this, CertificateActivity.class), REQUEST_SHOOT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored.
        if (requestCode != REQUEST_SHOOT) return;
        if (resultCode == RESULT_OK) {
            paperPath = data.getStringExtra("path");
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
            mSubmit.setEnabled(true);
        } else if (paperPath == null) {
            finish();
        }
    }

    /** The photo goes with the number's extras to Step3Activity as "paperPath". */
    @OnClick(R.id.submit)
    void submit() {
        startActivity(new Intent(this, Step3Activity.class).putExtras(getIntent()).putExtra("paperPath", paperPath));
        // finish removes this screen from the back stack once the photo has been handed on.
        finish();
    }
}
