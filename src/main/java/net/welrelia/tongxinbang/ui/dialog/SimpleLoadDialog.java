/*
 * A loading dialog that can be shown and closed either directly or by sending message 1 (show) or
 * 2 (close) to this Handler. create builds the AlertDialog on first use and shows it again if it
 * is hidden. dismiss closes it and drops it, so the next show builds a new one. Cancelling the
 * dialog calls the optional cancel listener.
 */
package net.welrelia.tongxinbang.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.model.http.ProgressCancelListener;

/**
 * 请求数据 加载对话框
 */
public class SimpleLoadDialog extends Handler {

    /**
     * The context is held weakly, so this handler does not keep an activity alive.
     */
    private final WeakReference<Context> contextRef;
    private AlertDialog alertDialog = null;
    private Context context;
    private String text = null;
    private ProgressCancelListener cancelListener;

    private boolean cancelable;

    public SimpleLoadDialog(Context context, ProgressCancelListener cancelListener, boolean cancelable) {
        // The no-argument Handler constructor uses the calling thread's Looper, so messages are
        // handled on the thread that created this object.
        super();
        this.contextRef = new WeakReference<>(context);
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 创建 loading弹窗
     */
    private void create() {
        // The builder's show() both creates and displays the dialog, so a newly built dialog is
        // already showing when the check below runs.
        if (alertDialog == null) {
            context = contextRef.get();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView text_tv = view.findViewById(R.id.dialog_loading_text);
            // The text is applied only when the dialog is built. Calling setText on a dialog that
            // is already built has no effect until it is built again after dismiss.
            if (!TextUtils.isEmpty(text)) {
                text_tv.setText(text);
            }
            alertDialog = new AlertDialog.Builder(context)
                    .setCancelable(cancelable)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // 加载框已经消失
                            if (cancelListener != null) {
                                cancelListener.onCancel();
                            }
                        }
                    })
                    .setView(view)
                    .show();
        }

        // This shows again a dialog that still exists but is hidden, for example one closed by
        // cancelling, which does not set alertDialog to null.
        if (!alertDialog.isShowing() && context != null) {
            alertDialog.show();
        }
    }

    public void show() {
        create();
    }


    public void dismiss() {
        context = contextRef.get();
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                // The context must be an Activity for this cast to work. If the activity is
                // finishing, the dialog is neither dismissed nor cleared.
                if (!((Activity) context).isFinishing()) {
                    alertDialog.dismiss();
                    // Setting the field to null means the next show builds a fresh dialog with the
                    // current text.
                    alertDialog = null;
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes 1 and 2 match show and dismiss. Any other value is ignored.
        switch (msg.what) {
            case 1: // 显示加载框
                create();
                break;
            case 2: // 关闭加载框
                dismiss();
                break;
        }
    }
}
