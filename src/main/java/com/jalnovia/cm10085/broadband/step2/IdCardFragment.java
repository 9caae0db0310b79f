/*
 * Page 0 of the number check. It only inflates its layout and binds number, which
 * NumberVerifyActivity reads directly before sending the user to card reading.
 */
package com.jalnovia.cm10085.broadband.step2;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.agile.sign.R;

public class IdCardFragment extends Fragment {
    @BindView(R.id.number)
    EditText number;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cm_fragment_broadband_id_card, container, false);
        // number is set only once this runs, so the page's view must exist before
        // NumberVerifyActivity.next reads it.
        ButterKnife.bind(this, view);
        return view;
    }
}
