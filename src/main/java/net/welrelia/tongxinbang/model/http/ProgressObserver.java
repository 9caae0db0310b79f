/*
 * Base RxJava observer for ApiService's Observable endpoints, tying each request to a loading
 * dialog and to app-wide handling of retCode. onSubscribe checks connectivity and shows the
 * dialog. onNext hands each HttpResult to handleResult, which dismisses the dialog and then does
 * one of two things. It either decrypts retResult and passes it to the subclass through
 * onDataReceived, or it reacts to particular retCode values with toasts, a return to
 * LoginActivity, finished activities or dialogs. onError turns exception types into toast
 * messages. While SampleApplicationLike.isTry is set, subscription, results and errors are all
 * ignored.
 */
package net.welrelia.tongxinbang.model.http;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Set;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.XXTEA;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.ui.activity.LoginActivity;
import net.welrelia.tongxinbang.ui.activity.mine.ShopPosterActivity;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.dialog.SimpleLoadDialog;
import net.welrelia.tongxinbang.ui.dialog.TitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.utils.NetWorkUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import retrofit2.adapter.rxjava2.HttpException;

/**
 * Raw Observer type, so onNext receives Object and casts it to HttpResult. Subscribing to a stream
 * of any other type fails with a ClassCastException.
 */
public abstract class ProgressObserver implements Observer, ProgressCancelListener {
    public static final String TAG = ProgressObserver.class.getSimpleName();

    /**
     * Built in every constructor and set to null on the first dismissal. After that, showLoading
     * and dismissLoading do nothing.
     */
    private SimpleLoadDialog loadDialog;
    private FragmentActivity activity;

    /**
     * When false, the dialog is still constructed but onSubscribe never shows it.
     */
    private boolean isShowLoading = true;

    /**
     * Passes this observer to the dialog as its cancel listener, and the dialog is cancellable.
     */
    public ProgressObserver(FragmentActivity activity) {
        this.activity = activity;
        loadDialog = new SimpleLoadDialog(activity, this, true);
    }

    public ProgressObserver(FragmentActivity activity, boolean isShowLoading) {
        this.activity = activity;
        this.isShowLoading = isShowLoading;
        loadDialog = new SimpleLoadDialog(activity, this, true);
    }

    /**
     * cancelEnable goes straight to SimpleLoadDialog; the other two constructors pass true.
     */
    public ProgressObserver(FragmentActivity activity, boolean isShowLoading, boolean cancelEnable) {
        this.activity = activity;
        this.isShowLoading = isShowLoading;
        loadDialog = new SimpleLoadDialog(activity, this, cancelEnable);
    }

    public void showLoading() {
        if (loadDialog != null)
            loadDialog.show();
    }

    /**
     * Nulling the field turns a second dismissal, such as onCancel followed by handleResult, into
     * a no-op.
     */
    private void dismissLoading() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (SampleApplicationLike.isTry) {
            return;
        }

        // When the network check fails, a toast replaces the dialog, but the request is not
        // stopped here.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtils.toast(activity.getString(R.string.tip_no_network_error));

        } else if (isShowLoading) {
            showLoading();
        }
    }

    @Override
    public void onNext(Object value) {
        HttpResult result = (HttpResult) value;
        handleResult(result);
    }


    /**
     * Dismisses the dialog before any branch, so it closes even for a null result or an empty
     * retCode, which produce no further UI.
     */
    public void handleResult(HttpResult result) {
        // Like onSubscribe and onError, this ignores everything while isTry is set.
        if (SampleApplicationLike.isTry) {
            return;
        }
        dismissLoading();
        if (result == null) {
        } else {
            String retCode = result.getRetCode();
            String retInfo = result.getRetInfo();
            final String retResult = result.getRetResult();
            if (!TextUtils.isEmpty(retCode)) {
                // Decrypts retResult with the same Constants.KEY used to encrypt requestParam.
                // Only this branch reaches onDataReceived.
                if (retCode.equals("0000000")) {
                    String xxtea = XXTEA.decrypt(retResult, Constants.KEY);
                    Logger.d(xxtea);
                    onDataReceived(xxtea);
                } else if (retCode.equals("0000019") || retCode.equals("0000099")) {
                    // token过期
                    ToastUtils.toast(retInfo);
                    Iterator<Activity> iterator;
                    // Finishes tracked activities in iteration order until it meets a
                    // LoginActivity, then stops. Activities after it stay open, and isLogin
                    // prevents starting a second login screen.
                    boolean isLogin = false;
                    Set<Activity> allActivities = SampleApplicationLike.getInstance().getAllActivities();
                    if (allActivities != null && !allActivities.isEmpty()) {
                        // Locks the set while iterating, so other code that holds the same lock
                        // cannot change it mid-loop.
                        synchronized (allActivities) {
                            for (iterator = allActivities.iterator(); iterator.hasNext(); ) {
                                Activity activity = iterator.next();
                                if (activity.getComponentName().equals(new ComponentName(this.activity, LoginActivity.class))) {
                                    isLogin = true;
                                    break;
                                }
                                activity.finish();
                            }
                        }
                    }

                    if (!isLogin) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                } else if (retCode.equals("0000098")) {
                    // A single-button dialog, since isShowCancel is false, whose button opens
                    // ShopPosterActivity; cancel does nothing.
                    NoTitleTwoButtonDialog dialog = new NoTitleTwoButtonDialog();
                    Bundle b = new Bundle();
                    b.putBoolean("isShowCancel", false);
                    b.putString("msg", retInfo);
                    b.putString("enterText", "店铺认证");
                    dialog.setArguments(b);
                    dialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                        @Override
                        public void enter() {
                            Intent intent = new Intent(activity, ShopPosterActivity.class);
                            activity.startActivity(intent);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager(), "");
                } else if (retCode.equals("0000070")) {
                    // Outside LoginActivity, the user is sent to login with retInfo and retResult
                    // as extras. On the login screen itself, a dialog offers to call the number in
                    // retResult.
                    boolean aName = activity.getComponentName().equals(new ComponentName(activity, LoginActivity.class));
                    if (!aName) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("tipS", retInfo);
                        intent.putExtra("phone", retResult);

                        // Starts LoginActivity first, then finishes every tracked activity. Unlike
                        // the token branch, the loop makes no exception for a login screen.
                        activity.startActivity(intent);
                        ToastUtils.toastLong(retInfo);

                        Iterator<Activity> iterator;
                        Set<Activity> allActivities = SampleApplicationLike.getInstance().getAllActivities();
                        if (allActivities != null && !allActivities.isEmpty()) {
                            synchronized (allActivities) {
                                for (iterator = allActivities.iterator(); iterator.hasNext(); ) {
                                    Activity activity = iterator.next();
                                    activity.finish();
                                }
                            }
                        }
                    } else {

                        final TitleTwoButtonDialog titleDialog = new TitleTwoButtonDialog();
                        Bundle args = new Bundle();
                        args.putString("msg", retInfo);
                        args.putString("title", "提醒");
                        args.putBoolean("isShowImg", false);
                        args.putString("text1", "关闭");
                        args.putString("text2", "联系客服");
                        titleDialog.setArguments(args);
                        titleDialog.show(activity.getSupportFragmentManager(), "TitleTwoButtonDialog");
                        titleDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
                            @Override
                            public void enter() {
                                titleDialog.dismiss();
                                // Uses retResult unchanged as the number; an empty value gives a
                                // bare tel: URI.
                                String phone = retResult;
                                // ACTION_CALL dials directly and needs the CALL_PHONE permission;
                                // without it the dialer opens with the number.
                                boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                                Intent intent = new Intent(
                                        granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                activity.startActivity(intent);
                            }

                            @Override
                            public void cancel() {
                                titleDialog.dismiss();
                            }
                        });
                    }

                } else {
                    // Any other non-empty retCode only shows retInfo in a long toast, and
                    // onDataReceived is not called.
                    ToastUtils.toastLong(retInfo);
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (SampleApplicationLike.isTry) {
            return;
        }
        e.printStackTrace();
        dismissLoading();

        // Timeouts are checked before general connect failures. For an HttpException, the status
        // code fills tip_unknown_error_1: a 500 response inserts "500".
        if (e instanceof SocketTimeoutException) {
            ToastUtils.toast(activity.getString(R.string.tip_connect_timeout_error));
        } else if (e instanceof ConnectException) {
            ToastUtils.toast(activity.getString(R.string.tip_connect_error));
        } else if (e instanceof retrofit2.HttpException || e instanceof HttpException) {
            int code = ((retrofit2.HttpException) e).code();
            ToastUtils.toast(String.format(activity.getString(R.string.tip_unknown_error_1), String.valueOf(code)));
        } else {
            ToastUtils.toast(activity.getString(R.string.tip_unknown_error));
        }

    }

    /**
     * Does not dismiss the dialog; only handleResult, onError and onCancel do that.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onCancel() {
        dismissLoading();
    }

    /**
     * Receives the decrypted retResult from the 0000000 branch, on the thread that delivers
     * onNext.
     */
    protected abstract void onDataReceived(String retResult);

}
