package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import butterknife.BindView;

import com.agile.sign.R;

/**
 * Holds only the number input, which IdCardFragmentBinding clears.
 */
public class IdCardFragment extends Fragment {
    @BindView(R.id.number)
    EditText number;
}
