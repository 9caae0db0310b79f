package com.jalnovia.cm10085.kaihu.step4;

import android.widget.EditText;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.welrelia.tongxinbang.R;

public class SimNumberBtActivity extends SimNumberActivity {
    @BindView(R.id.input_sn)
    EditText mInputSn;

    /**
     * Starts as an empty list rather than null.
     */
    List<String> mSnList = new ArrayList<>();
}
