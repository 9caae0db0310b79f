/*
 * Shows a message with an enter button and an optional cancel button, all configured from the
 * arguments Bundle. onCreateView inflates the layout at the app-wide dialog width and binds the
 * views. onViewCreated then reads the arguments and fills the views, so the arguments must be set
 * before the dialog is shown. Either button dismisses the dialog and then calls the matching
 * method of the listener, if one was set.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;

public class NoTitleTwoButtonDialog extends AppCompatDialogFragment {

    /**
     * These four views stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.dialog_noTitle_TwoButton_msg)
    TextView dialogNoTitleTwoButtonMsg;
    @BindView(R.id.dialog_noTitle_TwoButton_enter)
    Button dialog_noTitle_TwoButton_enter;
    @BindView(R.id.dialog_noTitle_TwoButton_cancel)
    Button dialog_noTitle_TwoButton_cancel;
    @BindView(R.id.dialog_noTitle_TwoButton_line)
    View dialog_noTitle_TwoButton_line;

    private Context context;

    /**
     * These defaults are overwritten in onViewCreated by Bundle values, which are null when a key
     * is absent, so each value is checked for empty before use.
     */
    private String msg = "";
    private String cancelText = "";
    private String enterText = "";
    private SpannableString msgSpannable = null;
    private float lineSpacing = 0;

    private OnTwoButtonListener twoButtonListener;

    public void setOnTwoButtonListener(OnTwoButtonListener listener) {
        this.twoButtonListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Dialog dialog = getDialog();
        // Touches outside the dialog no longer close it, so the user has to pick a button.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = inflater.inflate(R.layout.dialog_notitle_twobutton, container, false);
        // The width comes from the app-wide dialogWidth, and the height wraps the content.
        view.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        msg = bundle.getString("msg");
        // The "msg1" value must be a SpannableString or absent, because of this cast. It is
        // applied after "msg", so if both are given the styled text wins.
        msgSpannable = (SpannableString) bundle.getCharSequence("msg1");
        cancelText = bundle.getString("cancleText");
        enterText = bundle.getString("enterText");
        // This is passed as extra spacing with a multiplier of 1. The default of 0 skips the call
        // and keeps the layout's spacing.
        lineSpacing = bundle.getFloat("lineSpacingAdd", 0);
        // Defaults to true. False hides the cancel button and its divider line, which leaves only
        // enter.
        boolean isShowCancel= bundle.getBoolean("isShowCancel", true);
        if (!isShowCancel){
            dialog_noTitle_TwoButton_cancel.setVisibility(View.GONE);
            dialog_noTitle_TwoButton_line.setVisibility(View.GONE);
        }
        if (lineSpacing != 0) {
            dialogNoTitleTwoButtonMsg.setLineSpacing(lineSpacing,1);
        }
        if (!TextUtils.isEmpty(msg)) {
            dialogNoTitleTwoButtonMsg.setText(msg);
        }
        if (!TextUtils.isEmpty(msgSpannable)) {
            dialogNoTitleTwoButtonMsg.setText(msgSpannable);
        }
        // Empty or missing button texts keep the labels from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            dialog_noTitle_TwoButton_cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(enterText)) {
            dialog_noTitle_TwoButton_enter.setText(enterText);
        }
    }

    @OnClick({R.id.dialog_noTitle_TwoButton_cancel, R.id.dialog_noTitle_TwoButton_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_noTitle_TwoButton_cancel:
                // The dialog is dismissed before the listener runs. Without a listener, a click
                // only dismisses.
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.cancel();
                }
                break;
            case R.id.dialog_noTitle_TwoButton_enter:
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.enter();
                }
                break;
        }
    }
}
