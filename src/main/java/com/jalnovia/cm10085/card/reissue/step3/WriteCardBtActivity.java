package com.jalnovia.cm10085.card.reissue.step3;

import android.widget.EditText;

import butterknife.BindView;

import net.welrelia.tongxinbang.R;

import java.util.ArrayList;
import java.util.List;

public class WriteCardBtActivity extends WriteCardActivity {

    @BindView(R.id.input_sn) EditText mInputSn;
    /**
     * Starts empty for each instance; no unbinder clears it.
     */
    List<String> snList = new ArrayList<>();
}
