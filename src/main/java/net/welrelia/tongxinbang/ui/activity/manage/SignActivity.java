/*
 * Collects a handwritten signature for an order, uploads it, then submits the order's signing
 * details and moves on to real-name verification. A local HTML page in the WebView draws the
 * signature; the submit button calls its JavaScript sign(), and the page calls back into
 * signResult or isEmpty through the bridge registered in onCreate. signResult decodes the image
 * and starts an RxJava chain in which the file upload is followed, on success, by an encrypted
 * submitSign request; the last result reaches a ProgressObserver that opens RealNameActivity.
 * Reset, back and a successful submit each record an operator log row in the local database, using
 * the shared operatorStartDate, operatorEndDate and operatorName fields.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.Constants;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.XXTEA;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.OperatorLogBean;
import net.welrelia.tongxinbang.model.bean.SignBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.DbManager;

public class SignActivity extends RxAppCompatActivity {

    @BindView(R.id.sign_text)
    TextView sign_text;
    @BindView(R.id.sign_WebView)
    WebView sign_WebView;
    @BindView(R.id.sign_submit)
    Button sign_submit;
    @BindView(R.id.sign_reset)
    Button sign_reset;
    @BindView(R.id.sign_back)
    Button sign_back;

    private Context context;

    /**
     * Fixed once in onCreate, so repeated submits upload under the same name, and the same value
     * is later sent as signatureUrl and passed on as signFileName.
     */
    private String signatureFileName;    //签名文件名称

    /**
     * The empty defaults are replaced in onCreate by the launching intent's extras; getStringExtra
     * returns null for any extra the intent lacks, so these may be null afterwards.
     */
    private String orderNo = "";
    private String phoneNo = "";
    private String orderCreateTime = "";    //订单创建时间
    private String selectCardTime = "";        //选择号码时间
    private String signTime = "";

    /**
     * Start is set when the screen opens and again on each submit press; end is set just before
     * each log entry, so reset and back log the span since the last submit press or since opening.
     */
    public Date operatorStartDate;        //操作开始时间
    public Date operatorEndDate;        //操作结束时间
    public String operatorName = "";    //操作名称
    public String realNameMobile = "";    //实名认证手机号

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature has to run before setContentView, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sign);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        phoneNo = intent.getStringExtra("phoneNo");
        orderCreateTime = intent.getStringExtra("orderCreateTime");
        selectCardTime = intent.getStringExtra("selectCardTime");

        operatorStartDate = new Date();

        // Taken when the screen opens, not when the signature is submitted; the same value goes
        // into the submitted parameters and to the next screen.
        signTime = AppHelper.getInstance().getCurrentDate();
        //签名文件名称 sign-手机号码-时间戳.jpg
        signatureFileName = "sign-" + phoneNo + "-" + FileUtils.getTimestamp() + ".jpg";

        String text = "签名即代表已阅读和同意入网协议";
        SpannableString spannableString = new SpannableString(text);
        // Indices 11 to text.length() (15) cover the last four characters, the agreement's name,
        // which get colour, underline and a tap that opens ShowProtocolActivity.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c1)), 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 下划线
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, ShowProtocolActivity.class);
                startActivity(intent);
            }

        }, 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sign_text.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        sign_text.setMovementMethod(LinkMovementMethod.getInstance());

        // JavaScript is enabled so the page can draw the signature and run sign() and reset(); the
        // bridge below exposes this activity's @JavascriptInterface methods to the page under the
        // name "SignActivity".
        sign_WebView.getSettings().setJavaScriptEnabled(true);
        //设置此类向JavaScript公开的名称
        sign_WebView.addJavascriptInterface(this, SignActivity.class.getSimpleName());
        //加载本地html文件
        sign_WebView.loadUrl("file:///android_asset/js_webView.html");

        //签名事件按钮
        sign_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // Restarting the timer here means the success log measures from the latest submit
                // press.
                operatorStartDate = new Date();//操作开始时间
                //调用WebView中的js方法
                sign_WebView.loadUrl("javascript:sign()");
            }
        });

        //重置按钮
        sign_reset.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                // The reset is logged first; operatorStartDate is left as is, so a later log still
                // measures from the last submit press or from opening.
                operatorEndDate = new Date();
                operatorName = "签名_重置";
                saveOperatorLog(phoneNo, operatorName, operatorStartDate, operatorEndDate);

                //调用WebView中的js方法
                sign_WebView.loadUrl("javascript:reset()");
            }
        });

        sign_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                operatorEndDate = new Date();
                operatorName = "签名_返回";
                saveOperatorLog(phoneNo, operatorName, operatorStartDate, operatorEndDate);

                finish();
            }
        });

    }


    //供网页通过JavascriptInterface调用：签名为空时提示
    @JavascriptInterface
    public void isEmpty() {
        ToastUtils.toast("请签写您的姓名");
    }

    //签名结果回调的接口
    @JavascriptInterface
    public void signResult(String dataUrl) {
        // Expects a data URL of the form header,payload; the text after the first comma is the
        // Base64 image, decoded to bytes for upload. An empty or null string only shows a toast.
        if (!TextUtils.isEmpty(dataUrl)) {
            String[] split = dataUrl.split(",");
            String dataStr = split[1];
            byte[] decode = Base64.decode(dataStr, Base64.DEFAULT);

            //上传签名
            uploadSignature(decode);

        } else {
            //签名为空
            ToastUtils.toast("签名数据不正确");

        }
    }

    //上传签名
    private void uploadSignature(byte[] byteData) {
        // The decoded bytes go up as one form field named "file", using the file name fixed in
        // onCreate.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), byteData);
        //文件参数使用MultipartBody传递
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", signatureFileName, fileBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();

        //创建并订阅多个请求事件
        Observable<HttpResult> observable = Api.getTokenService().uploadFile(multipartBody);
        // Runs on the io scheduler after the upload answers (see subscribeRequest); its return
        // value decides what the ProgressObserver finally receives.
        Function<HttpResult, ObservableSource<HttpResult>> function = new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult httpResult) throws Exception {
                return handleSignResult(httpResult);
            }

            public ObservableSource<HttpResult> handleSignResult(HttpResult httpResult) throws Exception {
                // A null result, an empty retCode or a failing retCode all fall through to the
                // final line, so the chain emits an empty HttpResult instead of a second request.
                if (httpResult != null) {
                    String retCode = httpResult.getRetCode();
                    String retInfo = httpResult.getRetInfo();
                    if (!TextUtils.isEmpty(retCode)) {
                        //判断retCode如果等于0000000代表成功
                        if (retCode.equals("0000000")) {
                            Map<String, String> strMap = new HashMap<>();
                            strMap.put("ordersNo", orderNo);
                            strMap.put("mobile", phoneNo);
                            strMap.put("orderCreateTime", orderCreateTime);
                            strMap.put("selectCardTime", selectCardTime);
                            strMap.put("signatureUrl", signatureFileName);
                            strMap.put("signTime", signTime);
                            // The six order fields are sent only as the encrypted JSON string, not
                            // as form fields.
                            String encryptParams = encryptParams(strMap);

                            // The submit call takes a multipart body, so an empty file part with
                            // an empty name is sent alongside the encrypted parameters.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            builder.addFormDataPart("file", "", fileBody);
                            builder.setType(MultipartBody.FORM);
                            MultipartBody multipartBody = builder.build();

                            return Api.getTokenService().submitSign(multipartBody, encryptParams);
                        } else {
                            // This runs on an io thread, so the toast is posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.toast(retInfo);
                                }
                            });

                        }
                    }
                }
                return Observable.just(new HttpResult());
            }
        };
        ProgressObserver progressObserver = new ProgressObserver(this) {
            @Override
            protected void onDataReceived(String data) {
                // Only a non-empty data string that parses to a SignBean leads on; otherwise the
                // screen stays open.
                if (!TextUtils.isEmpty(data)) {
                    ToastUtils.toast("签名上传成功");

                    Gson gson = new Gson();
                    SignBean signBean = gson.fromJson(data, SignBean.class);
                    if (signBean != null) {
                        String realNameId = signBean.getRealNameId();
                        String realNameMobile = signBean.getRealNameMobile();
                        operatorEndDate = new Date();
                        // The log name embeds both returned ids and the phone number, so each
                        // success row identifies the verification record.
                        operatorName = "签名_提交成功_realNameId=" + realNameId + "_realNameMobile=" + realNameMobile + "_phoneNo=" + phoneNo;
                        saveOperatorLog(phoneNo, operatorName, operatorStartDate, operatorEndDate);

                        Intent intent = new Intent(context, RealNameActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("phoneNo", phoneNo);
                        intent.putExtra("orderCreateTime", orderCreateTime);
                        intent.putExtra("selectCardTime", selectCardTime);
                        intent.putExtra("signFileName", signatureFileName);
                        intent.putExtra("realNameId", realNameId);
                        intent.putExtra("signTime", signTime);
                        // Everything the real-name screen needs is passed as extras, including the
                        // realNameId returned by the submit, and this screen is finished so back
                        // does not return to it.
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        subscribeRequest(observable, function, progressObserver);
    }

    //数据加密
    public String encryptParams(Map<String, String> paramsMap) {
        // Serialises the map to JSON, logs that plain JSON, then XXTEA-encrypts it with
        // Constants.KEY; the encrypted string is what submitSign receives.
        Gson gson = new Gson();
        String text = gson.toJson(paramsMap);
        Logger.d("发送的内容 " + text);
        String encryptStr = XXTEA.encrypt(text, Constants.KEY);

        return encryptStr;
    }

    //处理多个请求事件
    public void subscribeRequest(Observable<HttpResult> observable, Function<HttpResult, ObservableSource<HttpResult>> function, ProgressObserver observer) {
        // The order of steps matters. The request goes out on the io scheduler, and results return
        // to io before flatMap, so the second request never runs on the main thread. The chain is
        // disposed at DESTROY, and only the final observer runs on the main thread.
        observable.subscribeOn(Schedulers.io())//在子线程发出请求
                .observeOn(AndroidSchedulers.mainThread())//将后面的执行线程切换到主线程
                .observeOn(Schedulers.io())//再切换回子线程处理
                .compose(this.<HttpResult>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(function)
                .observeOn(AndroidSchedulers.mainThread())//切换到主线程
                .subscribe(observer);//订阅，可以更新UI
    }


    /**
     * 保存操作日志
     *
     * @param realNameMobile   实名认证手机号
     * @param operatorName     操作名称
     * @param operatorStartDate 操作开始时间
     * @param operatorEndDate     操作结束时间
     */
    public void saveOperatorLog(final String realNameMobile, final String operatorName, final Date operatorStartDate, final Date operatorEndDate) {

        // The list is only a carrier for one emission; map ignores it and uses the final
        // parameters, which shadow the fields of the same names.
        List<Object> list = new ArrayList<>();
        list.add(realNameMobile);
        list.add(operatorName);
        list.add(operatorStartDate);
        list.add(operatorEndDate);

        Observable.just(list)
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Because subscribeOn puts the subscription on the main thread and just
                        // emits there, this map and the database save run on the main thread;
                        // observeOn only moves the empty callbacks to a new thread.
                        DbManager dbManager = SampleApplicationLike.dbManager;

                        OperatorLogBean operatorLogBean = new OperatorLogBean();
                        operatorLogBean.setRealNameMobile(realNameMobile);
                        operatorLogBean.setOperatorName(operatorName);
                        operatorLogBean.setOperatorStartDate(operatorStartDate);
                        operatorLogBean.setOperatorEndDate(operatorEndDate);
                        // Each row starts as not yet uploaded.
                        operatorLogBean.setUpload(false);
                        dbManager.save(operatorLogBean);

                        Logger.d("saveOperatorLog_save");
                        // The returned value is discarded by the empty consumer; a failed save
                        // reaches the error consumer, which only prints the stack trace.
                        return "";
                    }
                })
                .observeOn(Schedulers.newThread())//在子线程接收结果
                .subscribeOn(AndroidSchedulers.mainThread())//在主线程订阅
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


}
