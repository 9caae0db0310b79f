/*
 * Shows the dialog_perfect_msg layout as a DialogFragment over a transparent window background,
 * with no views bound and no callbacks.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.welrelia.tongxinbang.R;

/**
 * DialogFragment显示消息填充完善
 */

public class PerfectMsgDialog  extends AppCompatDialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog的背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0) );//设置背景为透明色

        // The layout is inflated with no parent, so no container supplies layout parameters for
        // its root element.
        View view = inflater.inflate(R.layout.dialog_perfect_msg, null);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
