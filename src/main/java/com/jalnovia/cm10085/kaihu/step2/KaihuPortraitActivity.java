/*
 * Runs a capture-and-verify loop. onCreate opens PortraitActivity at once, and onActivityResult
 * keeps the returned path. next sends the card's avatar bytes and that path to PortraitVerifier,
 * which answers through onResult. RETRY restarts capture and SUCCESS replaces this screen with
 * SuccessActivity. Any other result opens FailureActivity on top of this screen, so that screen's
 * retry-by-back resumes here.
 */
package com.jalnovia.cm10085.kaihu.step2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.base.BaseActivity2;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.portrait.PortraitActivity;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import java.io.ByteArrayInputStream;

import net.welrelia.tongxinbang.R;

/**
 * Declares no bound views, so its unbinder detaches only listeners. Takes the customer's portrait
 * and has it checked against the card's photo; the outcome opens SuccessActivity or
 * FailureActivity.
 */
public class KaihuPortraitActivity extends BaseActivity2 implements PortraitVerifier.VerifyCallback {
    /**
     * Null until the first successful capture; onActivityResult uses that null to tell a cancelled
     * first capture from a cancelled retake.
     */
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_identity_authentication_portrait);
        ButterKnife.bind(this);
        ((TextView) findViewById(com.agile.sign.R.id.title)).setText("人像比对");
        redo();
    }

    @OnClick(R.id.redo)
    void redo() {
        startActivityForResult(new Intent(this, PortraitActivity.class), 1003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The preview comes from the static ShootActivity.lastBitmap, not from the returned
            // path.
            photoPath = data.getStringExtra("path");
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
        } else if (photoPath == null) {
            // Example: cancelling the very first capture finishes this screen, since no photo
            // exists. Cancelling a retake keeps the earlier path and preview.
            finish();
        }
    }

    @OnClick(R.id.next)
    void next() {
        IdCard card = (IdCard) getIntent().getSerializableExtra("card");
        // A card without avatar bytes is passed as a null stream rather than an empty one.
        new PortraitVerifier(this).setCallback(this).requestUploadInfo(
                card.getAvatar() == null ? null : new ByteArrayInputStream(card.getAvatar()), photoPath);
    }

    @Override
    public void onResult(PortraitVerifier.VerifyResult result, String message) {
        if (result == PortraitVerifier.VerifyResult.RETRY) {
            App.showToast(message);
            redo();
            return;
        }
        boolean passed = result == PortraitVerifier.VerifyResult.SUCCESS;
        startActivity(new Intent(this, passed ? SuccessActivity.class : FailureActivity.class)
                .putExtras(getIntent()).putExtra("message", message));
        if (passed) finish();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
