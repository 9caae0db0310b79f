/*
 * Reads the SIM card's ICCID through an OTG reader as soon as prepare() runs, with no device to
 * pick.
 */
package com.jalnovia.cm10085.kaihu.step4;

import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;

import cn.com.ralvivan.mediator.OTGCardReader;

import net.welrelia.tongxinbang.R;

/** Reads the SIM card's number in the OTG writer at once. */
public class SimNumberOtgActivity extends SimNumberActivity {
    /**
     * Bound to a different view id than the Bluetooth screen's field, though both serve as
     * input().
     */
    @BindView(R.id.input_number)
    EditText mInputSn;

    @Override
    EditText input() {
        return mInputSn;
    }

    @Override
    void prepare() {
        // prepare() also runs on retry clicks, and each run builds a new reader.
        final OTGCardReader reader = new OTGCardReader(new Handler(), this);
        // If the card cannot be registered, the read yields -1, and readSim shows the error
        // layout.
        readSim(buffer -> reader.registerOTGCard() ? reader.readSimICCID(buffer) : -1);
    }
}
