/*
 * Shows a full-screen signature pad and sends the signature on to the real-name order. A WebView
 * loads a local HTML page, and the page's script can call back into isEmpty and signResult. The
 * submit button runs the page's sign() function. signResult decodes the base64 image and uploads
 * it as a multipart file. If the server replies "0000000", a second request sends the order and
 * device fields as XXTEA-encrypted JSON. If the result's realNameCode is "200", the activity
 * returns RESULT_OK to its caller and closes. Reset, back and a successful submit each write an
 * operator log row to the local database through saveOperatorLog, with operatorStartDate as the
 * shared start time.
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
import net.welrelia.tongxinbang.model.bean.RealNameInsertResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.DbManager;

public class Sign2Activity extends RxAppCompatActivity {

    // 订单号
    private String orderNo           = "";
    /**
     * These order fields are all overwritten in onCreate by getStringExtra, which returns null for
     * a missing extra, so the "" defaults do not survive into the requests.
     */
    private String phoneNo           = "";
    private String orderCreateTime   = "";
    private String selectCardTime    = "";
    private String realNameId        = "";
    private String ysmAccount        = "";
    private String ysmOrderId        = "";
    /**
     * Longitude is sent under "longitude" and latitude under "dimension" in the submit map.
     */
    private String longitude         = "";
    private String latitude          = "";

    /**
     * Built once per screen from phoneNo and a timestamp. The same name is the upload's part
     * filename and the submit's "signatureUrl", which ties the two requests together.
     */
    private String           signatureFileName;
    private Context          context;

    @BindView(R.id.sign_text)
    TextView sign_text;

    @BindView(R.id.sign_WebView)
    WebView  sign_WebView;

    @BindView(R.id.sign_submit)
    Button sign_submit;

    @BindView(R.id.sign_reset)
    Button sign_reset;

    @BindView(R.id.sign_back)
    Button sign_back;

    /**
     * Set when the screen opens and again on every submit press. Reset and back do not restart it,
     * so their logged span runs from the later of those two moments.
     */
    public Date operatorStartDate;
    public Date operatorEndDate;
    /**
     * Overwritten just before each saveOperatorLog call, so it holds only the most recent action's
     * label.
     */
    public String       operatorName    = "";
    public String       realNameMobile  = "";


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // requestWindowFeature has to run before setContentView, or Android rejects the window
        // feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sign);
        // Fills the @BindView fields through Sign2Activity_ViewBinding, so it must come after
        // setContentView and before any use of those views.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        phoneNo = intent.getStringExtra("phoneNo");
        orderCreateTime = intent.getStringExtra("orderCreateTime");
        selectCardTime = intent.getStringExtra("selectCardTime");
        realNameId = intent.getStringExtra("realNameId");
        ysmAccount = intent.getStringExtra("ysmAccount");
        ysmOrderId = intent.getStringExtra("ysmOrderId");
        longitude = intent.getStringExtra("longitude");
        latitude = intent.getStringExtra("latitude");
        operatorStartDate = new Date();

        String timestamp = FileUtils.getTimestamp();
        // A null phoneNo extra becomes the text "null" in the name, for example
        // "sign-null-<timestamp>.jpg".
        signatureFileName = "sign-" + phoneNo + "-" + timestamp + ".jpg";
        SpannableString spString = new SpannableString("签名即代表已阅读和同意入网协议");
        // The string has 15 characters, so indices 11 to 15 cover its last four characters. The
        // colour, underline and click spans all use that same range.
        spString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c1)), 11, "签名即代表已阅读和同意入网协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new UnderlineSpan(), 11, "签名即代表已阅读和同意入网协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(context, ShowProtocolActivity.class));
            }
        }, 11, "签名即代表已阅读和同意入网协议".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sign_text.setText(spString);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan, and
        // the protocol screen would never open.
        sign_text.setMovementMethod(LinkMovementMethod.getInstance());

        // JavaScript must be enabled for the page's sign() and reset() functions to run.
        sign_WebView.getSettings().setJavaScriptEnabled(true);
        // The interface is registered under the simple class name "Sign2Activity", so page script
        // reaches isEmpty and signResult through that global name.
        sign_WebView.addJavascriptInterface(this, Sign2Activity.class.getSimpleName());
        sign_WebView.loadUrl("file:///android_asset/js_webView2.html");

        sign_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                operatorStartDate = new Date();
                // The image does not come back from this call. It arrives later, when the page
                // calls signResult on the WebView's JavaScript bridge thread.
                sign_WebView.loadUrl("javascript:sign()");
            }
        });
        sign_reset.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                operatorEndDate = new Date();
                operatorName = "签名_重置";
                // The log row is written before the pad is cleared. Its end time is the reset
                // moment.
                saveOperatorLog(phoneNo, operatorName, operatorStartDate, operatorEndDate);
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

    @JavascriptInterface
    public void isEmpty() {
        // Called from page script when the page reports no signature.
        ToastUtils.toast("请签写您的姓名");
    }

    @JavascriptInterface
    public void signResult(String signatureResult) { // 签名图片
        if (!TextUtils.isEmpty(signatureResult)) {
            // Expects a data URL such as "data:image/png;base64,AAAA". Splitting on commas gives
            // the header and the payload, and only the payload "AAAA" is decoded into the bytes
            // that are uploaded.
            uploadSignature(Base64.decode(signatureResult.split(",")[1], Base64.DEFAULT));
        } else {
            ToastUtils.toast("签名数据不正确");
        }
    }

    /**
     * 上传签名
     */
    private void uploadSignature(byte[] fileBts) {
        // 1.构建文件上传
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileBts);
        // The form has one "file" part carrying the decoded image bytes under signatureFileName.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", signatureFileName, requestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // 2.上传图片
        Observable<HttpResult> observable = Api.getTokenService()
                .uploadFile(multipartBody);

        // flatMap chains the two requests. ProgressObserver sees only the submit response, or the
        // empty HttpResult that submitSignature returns when it stops early.
        subscribeRequest(observable, new Function<HttpResult, ObservableSource<HttpResult>>() {
            @Override
            public ObservableSource<HttpResult> apply(HttpResult responseBean) throws Exception {
                return submitSignature(responseBean);
            }

            // A failure gives an empty result, which closes the loading dialog without a second
            // request.
            public ObservableSource<HttpResult> submitSignature(HttpResult responseBean) throws Exception {
                if (responseBean == null) {
                    return Observable.just(new HttpResult());
                }
                String retCode = responseBean.getRetCode();
                final String retInfo = responseBean.getRetInfo();
                if (TextUtils.isEmpty(retCode)) {
                    return Observable.just(new HttpResult());
                }
                // "0000000" is the only upload reply that leads on to the real-name submit. Any
                // other non-empty code shows retInfo instead.
                if (retCode.equals("0000000")) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ordersNo", orderNo);
                    map.put("mobile", phoneNo);
                    map.put("ysmAccount", ysmAccount);
                    map.put("realNameId", realNameId);
                    map.put("ysmOrderId", ysmOrderId);
                    map.put("orderCreateTime", orderCreateTime);
                    map.put("selectCardTime", selectCardTime);
                    map.put("signatureUrl", signatureFileName);
                    map.put("longitude", longitude);
                    map.put("dimension", latitude);
                    map.put("mobileBrand", AppHelper.getInstance().getBrand());
                    map.put("model", AppHelper.getInstance().getModel());
                    map.put("version", AppHelper.getInstance().getRelease());
                    map.put("imei", AppHelper.getInstance().getImei());
                    map.put("imsi", AppHelper.getInstance().getImsi());
                    map.put("phoneNumber", AppHelper.getInstance().getPhoneNumber());

                    // The submit sends an empty "file" part with no filename. The signature is
                    // referred to only by name, through "signatureUrl" in the encrypted map.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.addFormDataPart("file", "", requestBody);
                    builder.setType(MultipartBody.FORM);
                    MultipartBody multipartBody = builder.build();

                    // 提交数据
                    Observable<HttpResult> observable = Api.getTokenService()
                            .submitRealName(multipartBody, encryptParams(map));
                    // The map reaches the service encrypted, as the second argument of
                    // submitRealName.
                    return observable;
                } else {
                    // This function runs on the io scheduler, because the flatMap sits after
                    // observeOn(Schedulers.io()), so the toast is posted to the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast(retInfo);
                        }
                    });
                    return Observable.just(new HttpResult());
                }
            }
        }, new ProgressObserver(Sign2Activity.this) {
            @Override
            protected void onDataReceived(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ToastUtils.toast( "签名上传成功");
                    // The success log is written before the reply is parsed, so it is recorded
                    // even when realNameCode is not "200" or the parsed bean is null.
                    operatorEndDate = new Date();
                    operatorName = "签名_提交成功_realNameId=" + realNameId
                            + "_realNameMobile=" + realNameMobile
                            + "_phoneNo=" + phoneNo;
                    saveOperatorLog(phoneNo, operatorName, operatorStartDate, operatorEndDate);
                    Gson gson = new Gson();
                    RealNameInsertResultBean realNameInsertResultBean = gson.fromJson(result, RealNameInsertResultBean.class);
                    if (realNameInsertResultBean == null) {
                        ToastUtils.toast("返回数据错误");
                        return;
                    }

                    String realNameCode = realNameInsertResultBean.getRealNameCode();
                    // An empty realNameCode shows nothing and leaves the screen open.
                    if (!TextUtils.isEmpty(realNameCode)) {
                        // Only "200" finishes the screen. The caller gets RESULT_OK with source
                        // "takePhoto", the phone number as "mobile", and realNameId.
                        if (realNameCode.equals("200")) {
                            Intent intent1 = new Intent();
                            intent1.putExtra("source", "takePhoto");
                            intent1.putExtra("mobile", phoneNo);
                            intent1.putExtra("realNameId", realNameId);
                            setResult(RESULT_OK, intent1);
                            finish();
                        } else {
                            // 其他异常
                            ToastUtils.toast(realNameInsertResultBean.getRealNameMsg());
                        }
                    }
                } else {
                    ToastUtils.toast( "返回数据错误");
                }
            }
        });
    }

    public String encryptParams(Map<String, String> map) {
        // The map is turned into JSON, logged in plain form, then XXTEA-encrypted with
        // Constants.KEY. The returned ciphertext string is what submitRealName receives.
        Gson gson = new Gson();
        String json = gson.toJson(map);
        Logger.d("发送的内容 " + json);
        return XXTEA.encrypt(json, Constants.KEY);
    }

    /**
     * @param observableApi   被观察者
     * @param function        变换1
     * @param progressObserver 观察者
     */
    public void subscribeRequest(Observable<HttpResult> observableApi,
                                 Function<HttpResult, ObservableSource<HttpResult>> function,
                                 ProgressObserver progressObserver) {
        // The request is made on the io scheduler, and any flatMap follow-up also runs on io. The
        // observer gets its results on the main thread. bindUntilEvent(DESTROY) disposes the chain
        // when the activity is destroyed, so callbacks stop reaching a dead screen.
        observableApi.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(function)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progressObserver);
    }

    /**
     * 保存实名认证日志
     */
    public void saveOperatorLog(final String realNameMobile, final String operatorName, final Date operatorStartDate, final Date operatorEndDate) {
        // The list only serves as the single emitted item. The map function ignores it and reads
        // the captured final parameters. Callers pass phoneNo as realNameMobile.
        List<Object> list = new ArrayList<>();
        list.add(realNameMobile);
        list.add(operatorName);
        list.add(operatorStartDate);
        list.add(operatorEndDate);
        Observable.just(list)
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        DbManager dbManager = SampleApplicationLike.dbManager;
                        OperatorLogBean operatorLogBean = new OperatorLogBean();
                        operatorLogBean.setRealNameMobile(realNameMobile);
                        operatorLogBean.setOperatorName(operatorName);
                        operatorLogBean.setOperatorStartDate(operatorStartDate);
                        operatorLogBean.setOperatorEndDate(operatorEndDate);
                        // Each row is stored with upload set to false, which marks it as not yet
                        // uploaded.
                        operatorLogBean.setUpload(false);
                        dbManager.save(operatorLogBean);
                        Logger.d("saveOperatorLog_save");
                        return "";
                    }
                })
                .observeOn(Schedulers.newThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed database save is only printed. It does not reach the caller or
                        // change the screen.
                        throwable.printStackTrace();
                    }
                });
    }
}
