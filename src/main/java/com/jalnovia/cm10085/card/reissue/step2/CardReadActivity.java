package com.jalnovia.cm10085.card.reissue.step2;

import android.content.Intent;

import butterknife.OnClick;

import com.jalnovia.cm10085.bean.IdCard;

import net.welrelia.tongxinbang.R;

/**
 * The reader of the card reissue (ReadActivityClickUnbinder releases its retry listener); the card
 * read goes on to InfoConfirmFromNfc with the number's extras.
 */
public class CardReadActivity extends ReadActivity {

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
