package com.jalnovia.cm10085.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalnovia.cm10085.dialog.MessageDialog;

/**
 * 先定义一些交互接口，比如显示loading：
 */

public interface BaseView {

    class LoadingViewImpl implements BaseView {

        private Context context;

        private Dialog loadingDialog;

        LoadingViewImpl(Context context) {
            this.context = context;
        }

        @Override
        public void showLoading(String text) {
            // Dismissing first keeps at most one loading dialog on screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (context instanceof Activity && ((Activity) context).isFinishing()) {// 判断activity是否已退出
                return;
            }
            // The loading dialog is not cancelable, so only hideLoading or the next showLoading
            // closes it.
            loadingDialog = new MessageDialog.Builder(context).setStatus(MessageDialog.DialogStatus.LOADING)
                    .setMessage(text)
                    .create()
                    .display();
        }

        @Override
        public void hideLoading() {
            // Does nothing when no dialog exists or it is already closed.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    void showLoading(String text);

    void hideLoading();
}
