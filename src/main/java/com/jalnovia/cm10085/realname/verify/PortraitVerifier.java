/*
 * Runs the portrait check for a phone number. startVerification reads the current screen's extras
 * and then either opens another screen or calls requestUploadInfo, which asks the server for an
 * upload URL, a picture key and a sequence number. These three values pass through an optional
 * portrait upload, an optional file upload and then submitVerify, and each step starts the next
 * only when the server returns returnCode "0000". One loading dialog is shown when the first
 * request starts and stays up across the chain until a step stops. Outcomes go to the
 * VerifyCallback when one is set, otherwise to dialogs or toasts.
 */
package com.jalnovia.cm10085.realname.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cz.msebera.android.httpclient.Header;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.ShootActivity;
import com.jalnovia.cm10085.dialog.MessageDialog;
import com.jalnovia.cm10085.realname.portrait.HuotiResultActivity;
import com.jalnovia.cm10085.realname.portrait.IdentityAuthenticationPortraitActivity;
import com.jalnovia.cm10085.workorder.PaperConfirmActivity;
import com.jalnovia.cm10085.workorder.WorkOrderSubmitSuccessActivity;
import com.h.a.a.VersionCheckHandler;
import com.h.a.a.MultipartRequest;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import util.FileBytes;
import util.Http;
import util.ImageUtils2;
import util.PhoneNumberFormatter;

/**
 * 人像核验执行器。
 * 负责将人像照片/证件照片上传到服务器并发起核验，
 * 并通过回调或对话框向用户展示核验结果。
 */
public class PortraitVerifier {
    /**
     * Screen whose intent supplies every extra read here (isIdCard, gaowei, VERIFY_LEVEL, billId,
     * order, paperPath) and which hosts all dialogs and started screens.
     */
    private Activity activity;
    /**
     * One loading dialog for the whole chain: showLoading reuses it while it is showing, and
     * dismissLoading hides it.
     */
    private MessageDialog progressDialog;
    /**
     * Optional; when null, results are shown on screen instead. It is read when each response
     * arrives, so it must be set before the first request completes.
     */
    private VerifyCallback callback;

    /** 核验结果枚举 */
    public enum VerifyResult {
        /** 核验成功 */
        SUCCESS,
        /** 核验失败 */
        FAIL,
        /** 需要重拍 */
        RETRY
    }

    /** 核验结果回调接口 */
    public interface VerifyCallback {
        /**
         * message is the server's reason, a fixed text, or the HTTP error text from
         * Http.errorMessage.
         */
        void onResult(VerifyResult result, String message);
    }

    /**
     * 构造人像核验执行器
     */
    public PortraitVerifier(Activity activity) {
        // The activity is kept for requests, dialogs, started screens and finish().
        this.activity = activity;
    }

    /** Hands the outcomes to callback instead of dialogs and toasts. */
    public PortraitVerifier setCallback(VerifyCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 开始人像核验流程。
     * 非身份证进入纸质确认页；否则根据验证级别的标志位，
     * 决定进入结果页、人像拍摄页或直接核验。
     */
    public void startVerification() {
        // The flag is added to the activity's own intent, so gongdanNoNfc travels with putExtras
        // into every screen started below.
        Intent intent = activity.getIntent();
        intent.putExtra("gongdanNoNfc", true);
        boolean isIdCard = intent.getBooleanExtra("isIdCard", true);
        // A missing isIdCard extra counts as an ID card.
        if (!isIdCard) {
            startPaperConfirm();
        } else {
            boolean gaowei = intent.getBooleanExtra("gaowei", false);
            if (gaowei) {
                String verifyLevel = intent.getStringExtra("VERIFY_LEVEL");
                // VERIFY_LEVEL is read as binary digits, so "101" becomes 5. A null or non-binary
                // value throws NumberFormatException here.
                int conversion = Integer.parseInt(verifyLevel, 2);
                int bit12 = App.getBit(conversion, 12);
                int bit14 = App.getBit(conversion, 14);
                // If bit12 is anything other than 0, the result screen opens. If bit12 is 0, a
                // bit14 of 1 opens the portrait shot, and any other value submits the check with
                // no upload.
                if (bit12 == 0) {
                    if (bit14 == 1) {
                        startPortraitActivity();
                    } else {
                        requestUploadInfo(null, null);
                    }
                } else {
                    // The result screen gets a copy of all the current extras.
                    Intent i = new Intent(activity, HuotiResultActivity.class);
                    i.putExtras(intent);
                    activity.startActivity(i);
                }
            }
        }
    }

    /**
     * 向服务器请求上传信息（INDICTSEQ、PIC_KEY 等）。
     * 若传入了人像流或文件路径，则依次走上传 → 核验流程；
     * 否则直接调用核验接口。
     */
    public void requestUploadInfo(final InputStream inputStream, final String filePath) {
        // INDICTSEQ is sent empty; the sequence number used by later steps comes back in the
        // response bean.
        MultipartRequest request = new MultipartRequest();
        request.put("PROV_CODE", App.getProvince());
        request.put("INDICTSEQ", "");
        Http.getHttpClient().post(activity, Http.buildUrl("/front/rn/ol!getUploadInfo"), request, new VersionCheckHandler() {

            @Override
            public void onStart() {
                // Only this first request shows the loading dialog; later requests in the chain
                // rely on it still showing.
                showLoading();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSON.parseObject(response);
                // An empty response parses to null and ends the chain with a failure dialog.
                if (result == null) {
                    showError("人像上传失败,请重试", false);
                    dismissLoading();
                } else if ("0000".equals(result.getString("returnCode"))) {
                    com.alibaba.fastjson.JSONObject bean = result.getJSONObject("bean");
                    String uploadPhotoUrl = bean.getString("UPLOAD_PHOTO_URL");
                    String indictSeq = bean.getString("INDICTSEQ");
                    String picKey = bean.getString("PIC_KEY");
                    // A stream takes precedence. With both a stream and a path, the portrait is
                    // uploaded first and the file after it; with only a path, just the file is
                    // uploaded.
                    if (inputStream != null) {
                        uploadPhotoStream(inputStream, filePath, uploadPhotoUrl, picKey, indictSeq);
                    } else if (filePath != null) {
                        uploadFileAndVerify(filePath, uploadPhotoUrl, picKey, indictSeq);
                    } else {
                        submitVerify(uploadPhotoUrl, picKey, indictSeq);
                    }
                } else {
                    // Server refusals are shown as toasts, while the null-response case above gets
                    // a dialog that can close the screen.
                    showError(result.getString("returnMessage"), true);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // Transport failures stop the chain here, and the callback gets FAIL with the HTTP
                // error text.
                if (callback != null) {
                    callback.onResult(VerifyResult.FAIL, Http.errorMessage(statusCode, throwable));
                } else {
                    Http.showError(statusCode, throwable);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Sends the portrait stream to the upload servlet, then continues with the file upload if a
     * path was given, or else with the check itself.
     */
    private void uploadPhotoStream(final InputStream inputStream, final String filePath, final String uploadPhotoUrl, final String picKey, final String indictSeq) {
        RequestParams request = new MultipartRequest();
        request.put("file", inputStream);
        // The stored name joins the picture key, the upload URL and a fixed suffix; for example,
        // key "K1" and URL "/p/" give "K1/p/R.jpg". The file upload uses "Z_N.jpg", so the two
        // uploads differ only in their suffix.
        request.put("fileparam", picKey + uploadPhotoUrl + "R.jpg");
        Http.getHttpClient().post(activity, Http.buildUrl("/ftpUploadServlet"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(response);
                if (result == null) {
                    showError("人像上传失败，请重试", false);
                    dismissLoading();
                } else if ("0000".equals(result.getString("returnCode"))) {
                    // filePath is carried from requestUploadInfo, so a call with both a stream and
                    // a path reaches the file upload only through here.
                    if (filePath != null) {
                        uploadFileAndVerify(filePath, uploadPhotoUrl, picKey, indictSeq);
                    } else {
                        submitVerify(uploadPhotoUrl, picKey, indictSeq);
                    }
                } else {
                    showError(result.getString("returnMessage"), true);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (callback != null) {
                    callback.onResult(VerifyResult.FAIL, Http.errorMessage(statusCode, throwable));
                } else {
                    Http.showError(statusCode, throwable);
                }
                dismissLoading();
            }
        });
    }

    /**
     * Uploads the file at filePath and then submits the check. It runs either straight after
     * getUploadInfo or after the portrait upload.
     */
    private void uploadFileAndVerify(String filePath, final String uploadPhotoUrl, final String picKey, final String indictSeq) {
        RequestParams request = new MultipartRequest();
        try {
            // The whole file is read into memory before it is sent.
            request.put("file", new ByteArrayInputStream(FileBytes.readFileSkippingPrefix(new File(filePath))));
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure does not stop the chain: an empty body is uploaded instead, and the
            // check is still submitted if the server accepts it.
            request.put("file", new ByteArrayInputStream(new byte[]{}));
        }
        request.put("fileparam", picKey + uploadPhotoUrl + "Z_N.jpg");
        Http.getHttpClient().post(activity, Http.buildUrl("/ftpUploadServlet"), request, new VersionCheckHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                if (json == null) {
                    showError("人像上传失败，请重试", false);
                    dismissLoading();
                } else if ("0000".equals(json.getString("returnCode"))) {
                    submitVerify(uploadPhotoUrl, picKey, indictSeq);
                } else {
                    showError(json.getString("returnMessage"), true);
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                if (callback != null) {
                    callback.onResult(VerifyResult.FAIL, Http.errorMessage(statusCode, throwable));
                } else {
                    Http.showError(statusCode, throwable);
                }
                dismissLoading();
            }
        });
    }

    /**
     * This is the last step of the chain. The loading dialog is dismissed in onFinish whatever the
     * outcome, so the branches below do not dismiss it.
     */
    private void submitVerify(String uploadPhotoUrl, String picKey, String indictSeq) {
        RequestParams request = new MultipartRequest();
        // MODE_TYPE 1 and CUST_CERT_TYPE "1" are fixed for every submit.
        request.put("MODE_TYPE", 1);
        request.put("INDICTSEQ", indictSeq);
        request.put("CHANNEL_ID", App.getChannel());
        // billId, order and VERIFY_LEVEL are read from the host activity's extras at send time.
        request.put("BILL_ID", activity.getIntent().getStringExtra("billId"));
        request.put("ACCOUNT", App.getCurrentUsername());
        request.put("PROV_CODE", App.getProvince());
        request.put("LOGINTYPE", App.getSignInType());
        request.put("BOSS_ID", activity.getIntent().getStringExtra("order"));
        // The order extra is sent under both BOSS_ID and BOSSID, and ACCOUNT, MS_OPCODE and MS_TEL
        // all carry the current username.
        request.put("BOSSID", activity.getIntent().getStringExtra("order"));
        request.put("CUST_CERT_TYPE", "1");
        request.put("MS_OPCODE", App.getCurrentUsername());
        request.put("MS_TEL", App.getCurrentUsername());
        request.put("VERIFY_LEVEL", activity.getIntent().getStringExtra("VERIFY_LEVEL"));
        request.put("UPLOAD_PHOTO_URL", uploadPhotoUrl);
        request.put("PIC_KEY", picKey);
        Http.getHttpClient().post(activity, Http.buildUrl("/front/rn/ol!submitVerify"), request, new VersionCheckHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(response);
                if (json == null) {
                    showError("验证失败", false);
                } else if ("0000".equals(json.getString("returnCode"))) {
                    com.alibaba.fastjson.JSONObject bean = json.getJSONObject("bean");
                    // getIntValue gives 0 when VERIFRESULT is absent, which falls to the final
                    // else as a failure. The codes are 1 pass, 2 fail with NOPASS_RESON, 3 timeout
                    // and 111 retake; after any of them the order-list refresh broadcast is sent.
                    int verifyResult = bean.getIntValue("VERIFRESULT");
                    if (1 == verifyResult) {
                        // 验证通过
                        deleteTempPaper();
                        // The shared last-shot bitmap is recycled after a pass, so no screen
                        // should draw ShootActivity.lastBitmap after this.
                        ImageUtils2.recycleBitmap(ShootActivity.lastBitmap);
                        onVerifySuccess();
                    } else if (2 == verifyResult) {
                        // 验证失败
                        showError(bean.getString("NOPASS_RESON"), false);
                    } else if (3 == verifyResult) {
                        // 验证超时
                        showError("验证超时", false);
                    } else if (111 == verifyResult) {
                        // 需要重试
                        if (callback != null) {
                            // A retake is reported as RETRY, not FAIL, so the caller can shoot
                            // again instead of leaving.
                            callback.onResult(VerifyResult.RETRY, bean.getString("NOPASS_RESON"));
                        } else {
                            new MessageDialog.Builder(activity).setMessage(bean.getString("NOPASS_RESON"))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Only the portrait screen can redo the shot; on any
                                            // other host the dialog just closes.
                                            if (activity instanceof IdentityAuthenticationPortraitActivity) {
                                                ((IdentityAuthenticationPortraitActivity) activity).redo();
                                            }
                                        }
                                    }).create().show();
                        }
                    } else {
                        showError("验证失败", false);
                    }
                    // 发送广播，刷新工单列表
                    activity.sendBroadcast(new Intent("com.jalnovia.cm10085.ACTION_REFRESH_ORDERS"));
                } else {
                    // A refused submit is shown as a toast and sends no refresh broadcast.
                    showError(json.getString("returnMessage"), true);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                // The base handling runs before the error is reported; hiding the loader is left
                // to onFinish.
                super.onFailure(statusCode, headers, response, throwable);
                if (callback != null) {
                    callback.onResult(VerifyResult.FAIL, Http.errorMessage(statusCode, throwable));
                } else {
                    Http.showError(statusCode, throwable);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so this is the only dismiss for
                // the last step.
                dismissLoading();
            }
        });
    }

    /**
     * 核验结果统一展示方法。
     * 有回调监听器时通过回调通知；否则通过 Toast 或对话框展示。
     *
     * @param message  展示的消息文本
     * @param useToast true=Toast 展示, false=对话框
     */
    private void showError(String message, final boolean useToast) {
        // With a callback set, useToast is ignored and every error is reported as FAIL.
        if (callback != null) {
            callback.onResult(VerifyResult.FAIL, message);
        } else {
            if (!useToast) {
                new MessageDialog.Builder(activity)
                        .setStatus(MessageDialog.DialogStatus.FAILED)
                        .setMessage(message)
                        .setPositiveButton("完  成", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog button closes the host screen unless it is the home
                                // screen, so a dialog-shown failure ends the flow.
                                if (!(activity instanceof HomeActivity)) {
                                    activity.finish();
                                }
                            }
                        }).create().display();
            } else {
                // A toast leaves the current screen open.
                App.showToast((CharSequence) message);
            }
        }
    }

    /**
     * Both start helpers copy all current extras, including gongdanNoNfc set in startVerification.
     */
    private void startPortraitActivity() {
        Intent intent = new Intent(activity, IdentityAuthenticationPortraitActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    private void startPaperConfirm() {
        Intent intent = new Intent(activity, PaperConfirmActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    /** 删除 paperPath 指向的证件照文件 */
    private void deleteTempPaper() {
        // A missing extra or an already absent file is skipped.
        String path = activity.getIntent().getStringExtra("paperPath");
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 核验成功后的处理。
     * 非身份证类型进入工单提交成功页；
     * 否则通过回调通知，或展示"验证成功"确认对话框。
     */
    private void onVerifySuccess() {
        // The isIdCard default matches startVerification, so a missing extra counts as an ID card.
        // A non-ID success opens the submit-success page without consulting the callback.
        if (!activity.getIntent().getBooleanExtra("isIdCard", true)) {
            // 启动成功页面
            Intent intent = new Intent(activity, WorkOrderSubmitSuccessActivity.class);
            activity.startActivity(intent);
        } else {
            if (callback != null) {
                callback.onResult(VerifyResult.SUCCESS, "实名认证成功");
            } else {
                // The message is the formatted billId followed by "验证成功".
                String message = PhoneNumberFormatter.formatPhone(activity.getIntent().getStringExtra("billId")) + "验证成功";
                new MessageDialog.Builder(activity)
                        .setStatus(MessageDialog.DialogStatus.SUCCESS)
                        .setMessage(message)
                        .setPositiveButton("完  成", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (!(activity instanceof HomeActivity)) {
                                    activity.finish();
                                }
                            }
                        })
                        .create().show();
            }
        }
    }

    private void showLoading() {
        // A dialog is built only when none is showing, so repeated onStart calls do not stack
        // loaders.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MessageDialog.Builder(activity).setStatus(MessageDialog.DialogStatus.LOADING)
                .setCancelable(false)
                .setMessage("正在验证...")
                .create().display();
        }
    }

    private void dismissLoading() {
        // With no dialog, or one already hidden, this does nothing, so several failure paths can
        // call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
