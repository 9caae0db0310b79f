/*
 * Builds a custom alert dialog in a fixed order: buildView inflates the layout and creates the
 * Dialog, the setters fill in text and listeners and record what was set, and show turns those
 * flags into visibility and button backgrounds before displaying. The setters and setCancelable
 * use views and the dialog created by buildView, so they must come after it. With no title or
 * message, a default title is shown, and with no buttons, one default positive button that only
 * dismisses is shown.
 */
package com.sensetime.stlivenesslibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensetime.stlivenesslibrary.R;

public class MyAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout contentLayout;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView buttonDivider;
    private Display display;
    /**
     * These flags are read only in applyViewState, so they take effect when show is called.
     */
    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    public MyAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Used in buildView to size the dialog to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    private void applyViewState() {

        // The default title shows only when neither title nor message was set; with a message
        // alone the title stays hidden.
        if (!titleSet && !messageSet) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (messageSet) {
            messageView.setVisibility(View.VISIBLE);
        }
        if (!positiveSet && !negativeSet) {
            positiveButton.setText("确定");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // With both buttons, each gets its left or right background and the divider is shown; a
        // single button gets the single background.
        if (positiveSet && negativeSet) {
            positiveButton
                    .setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.linkface_alertdialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.linkface_alertdialog_left_selector);
            buttonDivider.setVisibility(View.VISIBLE);
        }

        if (positiveSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        }

        if (!positiveSet && negativeSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        }
    }

    /**
     * An empty text gets the default label. The listener runs before dismiss and is called without
     * a check, so it must not be null; afterwards the dialog field is cleared, so this instance
     * cannot be shown again.
     */
    public MyAlertDialog setNegativeButton(String text,
                                           final View.OnClickListener listener) {
        negativeSet = true;
        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
                dialog = null;
            }
        });
        return this;
    }

    public MyAlertDialog setMessage(String msg) {
        messageSet = true;
        // An empty message is replaced with a default text.
        if ("".equals(msg)) {
            messageView.setText("提示信息");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleSet = true;
        // An empty title is replaced with a default title.
        if ("".equals(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * set cancel
     *
     * @param flag whether the dialog is cancelable
     * @return this dialog
     */
    public MyAlertDialog setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text,
                                           final View.OnClickListener listener) {
        positiveSet = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        // The listener runs before dismiss and must not be null; unlike the negative button, the
        // dialog reference is kept.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;

    }

    public boolean isShowing() {
        return dialog.isShowing();

    }

    /**
     * Every part starts hidden, so only what applyViewState reveals appears. The content width is
     * 85% of the display width, for example 918 px on a 1080 px screen.
     */
    public MyAlertDialog buildView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.linkface_view_alertdialog, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        titleView.setVisibility(View.GONE);

        messageView = (TextView) view.findViewById(R.id.txt_msg);
        messageView.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        positiveButton.setVisibility(View.GONE);

        buttonDivider = (ImageView) view.findViewById(R.id.img_line);
        buttonDivider.setVisibility(View.GONE);


        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Visibility is settled just before showing, so setters called after show have no effect on
     * visibility.
     */
    public void show() {
        applyViewState();
        dialog.show();
    }
}
