/*
 * Opens FrontActivity for a result as soon as it is created, shows the picture it returns from the
 * static ShootActivity.lastBitmap, and on next hands the saved path to
 * PortraitVerifier.requestUploadInfo with no card photo stream. Any result other than RESULT_OK
 * closes this screen. The redo button is hidden, so the only way to take a new photo is to reopen
 * the screen.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import net.welrelia.tongxinbang.R;

/**
 * Declares no members, so its unbinder only releases click listeners. Takes the photo of the ID
 * card's front (FrontActivity); next sends it for verification.
 */
public class IdentityAuthenticationFrontActivity extends BaseActivity2 {
    /**
     * Stays null until FrontActivity returns RESULT_OK; a tap on next before that passes null.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_identity_authentication_portrait);
        ButterKnife.bind(this);
        ((TextView) findViewById(com.agile.sign.R.id.title)).setText("身份证正面照");
        findViewById(R.id.redo).setVisibility(View.GONE);
        startActivityForResult(new Intent(this, FrontActivity.class), 1004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so every result takes this branch; on RESULT_OK, data
        // must be non-null for getStringExtra.
        if (resultCode == RESULT_OK) {
            photoPath = data.getStringExtra("path");
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
        } else {
            finish();
        }
    }

    @OnClick(R.id.next)
    void next() {
        new PortraitVerifier(this).requestUploadInfo(null, photoPath);
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
