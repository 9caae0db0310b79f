/*
 * Second verification page: inflates a layout with a phone-number field and three called-number
 * fields and binds them with ButterKnife, leaving all checking to the host activity, which reads
 * the fields directly.
 */
package com.jalnovia.cm10085.card.reissue.step1;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.welrelia.tongxinbang.R;

public class CallLogCheckFragment extends Fragment {
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.phoneNumber)
    EditText mPhoneNumber;
    @BindView(R.id.record1)
    EditText mRecord1;
    @BindView(R.id.record2)
    EditText mRecord2;
    @BindView(R.id.record3)
    EditText mRecord3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_card_call_log_check, container, false);
        // The bound fields stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }
}
