/*
 * Takes the holder's portrait photo. onCreate publishes this screen in the static instance field,
 * binds the layout and at once opens PortraitActivity for a result. A RESULT_OK result stores the
 * returned path and shows ShootActivity.lastBitmap, while RESULT_CANCELED closes the screen. Next
 * uploads the card's avatar bytes and the photo path through PortraitVerifier; redo repeats the
 * camera step.
 */
package com.jalnovia.cm10085.realname.portrait;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.realname.verify.PortraitVerifier;

import java.io.ByteArrayInputStream;

import net.welrelia.tongxinbang.R;

public class IdentityAuthenticationPortraitActivity extends Activity {

    /**
     * Set in onCreate and not cleared here, so it points at the most recently created screen.
     */
    public static IdentityAuthenticationPortraitActivity instance = null;

    /**
     * redo and onActivityResult share this code, so only results from PortraitActivity are
     * handled.
     */
    int requestCode = 1003;

    /** The photo PortraitActivity saved; it goes up with the card's own photo (extra "card"). */
    String photoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                photoPath = data.getStringExtra("path");
                ((ImageView) ButterKnife.findById(this, R.id.photo)).setImageBitmap(ShootActivity.lastBitmap);
            }
            // Other result codes leave photoPath and the shown photo as they were.
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.cm_activity_identity_authentication_portrait);
        ButterKnife.bind(this);
        ((TextView) ButterKnife.findById(this, com.agile.sign.R.id.title)).setText("人像手持身份证件照");

        redo();
    }

    @OnClick(R.id.next)
    void next() {
        IdCard card = (IdCard) getIntent().getSerializableExtra("card");
        // A missing card and a card without avatar bytes both send null as the stream.
        new PortraitVerifier(this).requestUploadInfo(card == null || card.getAvatar() == null ? null
                : new ByteArrayInputStream(card.getAvatar()), photoPath);
    }

    @OnClick(R.id.redo)
    public void redo() {
        startActivityForResult(new Intent(this, PortraitActivity.class), this.requestCode);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
