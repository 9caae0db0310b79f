package com.jalnovia.cm10085.kaihu.step4;

import android.os.Handler;

import butterknife.OnClick;

import cn.com.ralvivan.mediator.OTGCardReader;

import net.welrelia.tongxinbang.R;

/** Writes the SIM card in the OTG writer; SimWriteSecondUnbinder releases the start listener. */
public class SimWriteOtgActivity extends SimWriteActivity {

    @Override
    void prepare() {
        show(mOtgPrepare);
    }

    @OnClick(R.id.write_start)
    void start() {
        final OTGCardReader writer = new OTGCardReader(new Handler(), this);
        write((imsi, smsp) -> writer.registerOTGCard() && writer.writeSimCard(imsi, smsp));
    }
}
