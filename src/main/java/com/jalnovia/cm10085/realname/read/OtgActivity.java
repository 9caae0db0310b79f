package com.jalnovia.cm10085.realname.read;

/**
 * Uses only the views and callback defined in ReadActivity: reads the card in the OTG reader at
 * once.
 */
public class OtgActivity extends ReadActivity {

    @Override
    protected void prepare() {
        mReadWay.setText("OTG读取");
        show(mOtgLayout);
        readCallbacks.readOtg();
    }
}
