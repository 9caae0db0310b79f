/*
 * Shows a confirmation dialog with a title, an optional image, an optional message and two buttons
 * whose labels can be replaced. The arguments bundle drives every part, through "title",
 * "isShowImg", "msg", "isHiddenText1", "text1" and "text2". onCreateView prepares the window and
 * binds the views, and onViewCreated applies the arguments to them. Either button dismisses the
 * dialog and then calls cancel or enter on the listener, if one was set.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;

public class TitleTwoButtonDialog extends AppCompatDialogFragment {

    @BindView(R.id.dialog_title_content)
    TextView dialog_title_content;
    @BindView(R.id.dialog_title_image)
    ImageView dialog_title_image;
    @BindView(R.id.dialog_title_msg)
    TextView dialog_title_msg;
    @BindView(R.id.dialog_title_cancel)
    Button dialog_title_cancel;
    @BindView(R.id.dialog_title_enter)
    Button dialog_title_enter;

    private Context context;
    private OnTwoButtonListener twoButtonListener;
    /**
     * Copied from the arguments in onViewCreated.
     */
    private String title, msg;

    public void setOnTwoButtonListener(OnTwoButtonListener listener) {
        twoButtonListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        Dialog dialog = getDialog();
        // Outside touches do not close the dialog, so the user has to choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        View view = inflater.inflate(R.layout.dialog_title_twobutton, container, false);
        // Uses the same shared width as the other dialogs, with height wrapping the content.
        view.setLayoutParams(new ViewGroup.LayoutParams(SampleApplicationLike.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        dialog_title_content.setText(title);
        // getBoolean returns false when the key is absent, so the image stays hidden unless it is
        // asked for.
        boolean isShowImg = arguments.getBoolean("isShowImg");
        if (isShowImg) {
            dialog_title_image.setVisibility(View.VISIBLE);
        } else {
            dialog_title_image.setVisibility(View.GONE);
        }
        msg = arguments.getString("msg");
        // TextUtils.isEmpty is true for both null and "", so a missing message hides its row
        // instead of showing a blank one.
        if (!TextUtils.isEmpty(msg)) {
            dialog_title_msg.setText(msg);
            dialog_title_msg.setVisibility(View.VISIBLE);
        } else {
            dialog_title_msg.setVisibility(View.GONE);
        }
        // Only the cancel button can be hidden; the enter button is always shown.
        boolean hidden1 = arguments.getBoolean("isHiddenText1", false);
        if (hidden1) {
            dialog_title_cancel.setVisibility(View.GONE);
        } else {
            dialog_title_cancel.setVisibility(View.VISIBLE);
        }
        String text1 = arguments.getString("text1");
        // A missing or empty text1 or text2 keeps the label defined in the layout.
        if (!TextUtils.isEmpty(text1)) {
            dialog_title_cancel.setText(text1);
        }
        String text2 = arguments.getString("text2");
        if (!TextUtils.isEmpty(text2)) {
            dialog_title_enter.setText(text2);
        }
    }

    @OnClick({R.id.dialog_title_cancel, R.id.dialog_title_enter})
    public void onViewClicked(View view) {
        // Both buttons are routed to this method, and the view id tells them apart.
        switch (view.getId()) {
            case R.id.dialog_title_cancel:
                // The dialog is dismissed before the listener runs, so the callback happens after
                // the user has dismissed it; with no listener a tap just closes it.
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.cancel();
                }
                break;
            case R.id.dialog_title_enter:
                dismiss();
                if (twoButtonListener != null) {
                    twoButtonListener.enter();
                }
                break;
        }
    }
}
