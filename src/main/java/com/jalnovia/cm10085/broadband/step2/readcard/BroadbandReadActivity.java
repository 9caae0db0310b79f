package com.jalnovia.cm10085.broadband.step2.readcard;

import android.content.Intent;

import butterknife.OnClick;

import com.jalnovia.cm10085.bean.IdCard;

import net.welrelia.tongxinbang.R;

/**
 * The reader of the broadband flow (ExtraClickUnbinder releases its retry listener); the owner's
 * card goes on to InfoConfirmFromNfc with the number's extras.
 */
public class BroadbandReadActivity extends ReadActivity {

    @Override
    protected void onCardRead(IdCard card) {
        startActivity(new Intent(this, InfoConfirmFromNfc.class).putExtras(getIntent()).putExtra("card", card));
        finish();
    }

    @OnClick(R.id.read_retry)
    void retry() {
        prepare();
    }
}
