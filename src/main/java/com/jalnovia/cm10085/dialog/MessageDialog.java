package com.jalnovia.cm10085.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnovia.cm10085.App;

import net.welrelia.tongxinbang.R;

/**
 * Builder-only dialog, since the constructor is package-private. One layout serves both the
 * loading mode and the message mode, chosen by DialogStatus.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {


    DialogParams params;

    /**
     * The OK button has a null listener, so a click falls back to dismiss(). Cancelable lets back
     * and outside taps close it too.
     */
    public static void showMessage(Context context, String message) {
        new Builder(context).setTitle("提 示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Cancelable is left at its default of false, so only the button closes this dialog. A
     * non-null listener must call dismiss() itself.
     */
    public static void showMessageWithListener(Context context, String message,
            DialogInterface.OnClickListener listener) {
        new Builder(context).setTitle("提 示")
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .create()
                .show();
    }

    /**
     * One flag drives both the back key and outside-touch cancelling. A null status picks the
     * normal theme.
     */
    MessageDialog(Context context, DialogParams builder) {
        // theme resource: loading style or normal dialog style
        super(context, builder.status == DialogStatus.LOADING ? 2131362202
                : 2131362203);
        params = builder;
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.cancelable);
    }

    public MessageDialog display() {
        show();
        return this;
    }

    /**
     * Any view other than the positive button counts as negative (which 0 vs 1). A supplied
     * listener replaces the default dismiss(). Only buttons with text are wired here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            if (params.positiveListener != null)
                params.positiveListener.onClick(this, 0);
            else dismiss();
        }
        else {
            if (params.negativeListener != null)
                params.negativeListener.onClick(this, 1);
            else dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.mipmap.identity_front_head);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        FrameLayout custom = (FrameLayout) findViewById(R.id.custom);
        Button positiveButton = (Button) findViewById(R.id.positiveButton);
        Button negativeButton = (Button) findViewById(R.id.negativeButton);
        View divide = findViewById(R.id.line1);
        TextView title = (TextView) findViewById(R.id.title);
        TextView messge = (TextView) findViewById(R.id.message);

        if (params.status == DialogStatus.LOADING) {
            lp.gravity = Gravity.CENTER;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Shorter screen side minus 160dp, floored at 250dp. For example, a 480dp side gives
            // 320dp, while a 360dp side gives 200dp, which is raised to 250dp.
            lp.width = Math.min(App.getScreenWidth(), App.getScreenHeight()) - App.dpToPx(160);
            lp.width = Math.max(lp.width, App.dpToPx(250));
            divide.setVisibility(View.VISIBLE);
            messge.setTextColor(0xffffffff);
            messge.setGravity(Gravity.CENTER);
        }
        else {
            // Fixed 305dp width. The message scrolls, so long text stays inside the window.
            lp.width = App.dpToPx(305);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            divide.setVisibility(View.GONE);
            messge.setMovementMethod(new ScrollingMovementMethod());
        }
        // Changes to lp take effect only once written back here.
        getWindow().setAttributes(lp);

        // A null or empty title also hides its divider line.
        if (TextUtils.isEmpty(params.titleText)) {
            title.setVisibility(View.GONE);
            findViewById(R.id.titleLine).setVisibility(View.GONE);
        }
        else title.setText(params.titleText);

        if (TextUtils.isEmpty(params.messageText)) {
            messge.setVisibility(View.GONE);
        }
        else {
            messge.setText(params.messageText);
            // An iconRes of 0 means no top icon.
            messge.setCompoundDrawablesWithIntrinsicBounds(0, params.iconRes, 0, 0);
        }

        // When one button is hidden, the other takes the bottom-edge background. If both texts are
        // empty, both buttons are hidden.
        if (TextUtils.isEmpty(params.positiveText)) {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setBackgroundResource(R.drawable.bg_take_package_card_bottom);
        }
        else {
            positiveButton.setText(params.positiveText);
            positiveButton.setOnClickListener(this);
        }

        if (TextUtils.isEmpty(params.negativeText)) {
            positiveButton.setBackgroundResource(R.drawable.bg_take_package_card_bottom);
            negativeButton.setVisibility(View.GONE);
        }
        else {
            negativeButton.setText(params.negativeText);
            negativeButton.setOnClickListener(this);
        }
        // This must run after the message block, because it clears the icon set there for SUCCESS
        // and FAILED.
        if (params.status == DialogStatus.SUCCESS) {
            messge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else if (params.status == DialogStatus.FAILED) {
            messge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // A View can have only one parent, so one customView cannot be placed in two live dialogs.
        if (params.customView != null) {
            custom.addView(params.customView);
        }
    }

    /**
     * Passed to the dialog by reference, not copied. Later Builder calls still change a created
     * dialog until its onCreate runs.
     */
    static class DialogParams {

        CharSequence titleText;
        CharSequence messageText;
        View customView;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        boolean cancelable;
        int iconRes;
        DialogStatus status;
    }

    public static class Builder {

        Context context;
        DialogParams params;

        public Builder(Context context) {
            this.context = context;
            params = new DialogParams();
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setStatus(DialogStatus status) {
            params.status = status;

            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public Builder setCustomView(View v) {
            params.customView = v;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.titleText = title;
            return this;
        }

        /**
         * SUCCESS and FAILED with no positive text get a default dismissing button. This also
         * replaces any listener set alongside empty text.
         */
        public MessageDialog create() {
            if (params.status == DialogStatus.SUCCESS || params.status == DialogStatus.FAILED) {
                if (TextUtils.isEmpty(params.positiveText)) {
                    params.positiveText = "确  定";
                    params.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                }
            }
            return new MessageDialog(context, params);
        }

        /**
         * Set the message to display.
         *
         * @param message The {@link CharSequence} to display in the dialog.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setMessage(CharSequence message) {
            params.messageText = message;
            return this;
        }


    }

    public static enum DialogStatus {
        LOADING, SUCCESS, FAILED
    }
}
