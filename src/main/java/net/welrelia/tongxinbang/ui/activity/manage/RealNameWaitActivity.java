/*
 * Shows a four-step waiting screen while a recorded liveness video is turned into still frames and
 * submitted as one real-name request, together with identity-card data and timestamps from the
 * launching Intent. onCreate copies the extras into fields and starts a two-second timer that
 * moves the step icons forward. It then builds a chain: extractVideoFrames stores up to three
 * compressed frames in compressedImages and deletes the video, and buildRealNameRequest then packs
 * those bytes and a bean into a multipart call. A result code of "200" completes every step and
 * opens ChatActivity. Any other code, or a video under 3000 ms, stops the timer and offers a
 * retake through RecorderVideoActivity.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.listener.OnTwoButtonListener;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述：实名认证等待页面
 */

public class RealNameWaitActivity extends BaseActivity {
    @BindView(R.id.realName_wait_iv_1)
    ImageView realName_wait_iv_1;
    @BindView(R.id.realName_wait_iv_2)
    ImageView realName_wait_iv_2;
    @BindView(R.id.realName_wait_iv_3)
    ImageView realName_wait_iv_3;
    @BindView(R.id.realName_wait_iv_4)
    ImageView realName_wait_iv_4;
    @BindView(R.id.realName_wait_line_1)
    View realName_wait_line_1;
    @BindView(R.id.realName_wait_line_2)
    View realName_wait_line_2;
    @BindView(R.id.realName_wait_line_3)
    View realName_wait_line_3;
    @BindView(R.id.realName_wait_tv_1)
    TextView realName_wait_tv_1;
    @BindView(R.id.realName_wait_tv_2)
    TextView realName_wait_tv_2;
    @BindView(R.id.realName_wait_tv_3)
    TextView realName_wait_tv_3;
    @BindView(R.id.realName_wait_tv_4)
    TextView realName_wait_tv_4;
    /**
     * Step timer, assigned in startStepAnimation before any submit code runs; it is disposed on a
     * server reply, on a too-short video and in onDestroy.
     */
    private Disposable countdownDisposable;
    private IdentityBean identityBean;
    private String phoneNo = "";//客户手机号
    private String orderNo = "";//订单号
    private String headImageFileName="";//客户头像图片名称
    private String orderCreateTime="";//点开始验证按钮的时间
    private String identityReadFinishTime="";//完成身份证信息读取的动作时间
    private String selectCardTime="";//选择请求读取卡列表的动作时间
    private String signFileName="";//电子签字图片名称
    private String realNameId;//实名id
    private String signTime="";//确认签字时间
    private String identityFrontFinishTime="";//读完身份证正面信息的时间
    private String identityBackFinishTime="";//读完身份证背面信息的时间
    private String frontPic="";//身份证正面照
    private String backPic="";//身份证背面照
    private String readCardType="";//身份证读取方式
    private Uri fileUri;//拿到跳转带过来的文件路径
    private String realityContrast="";//真伪对比度
    /**
     * Maps frame counter j to its slot; buildRealNameRequest reads the slots back with the same
     * literal strings.
     */
    private String[] bestImageKeys={"bestImage0","bestImage1","bestImage2"};//存储图片的key数组
    /**
     * Filled during the frame pass and read in buildRealNameRequest, where a slot that was never
     * filled gives null.
     */
    private Map<String,byte[]> compressedImages=new HashMap<>();//存放压缩后的byte数组集合
    /**
     * One flag per step, indexed 0 to 3; the timer sets only 0 to 2, so index 3 stays false until
     * finishPendingSteps draws that step done.
     */
    private List<Boolean> stepFinished = new ArrayList<>();//存放四步是否完成

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_realname_wait);
        setTitleText("实名认证中");
        Intent intent = getIntent();
        // Every extra is kept in a field so showRetakeDialog can forward the same set to a new
        // recording.
        identityBean = intent.getParcelableExtra("identityBean");
        phoneNo = intent.getStringExtra("phoneNo");
        orderNo = intent.getStringExtra("orderNo");
        headImageFileName = intent.getStringExtra("headImageFileName");
        orderCreateTime = intent.getStringExtra("orderCreateTime");
        identityReadFinishTime = intent.getStringExtra("identityReadFinishTime");
        selectCardTime = intent.getStringExtra("selectCardTime");
        signFileName = intent.getStringExtra("signFileName");
        realNameId = intent.getStringExtra("realNameId");
        signTime = intent.getStringExtra("signTime");
        identityFrontFinishTime = intent.getStringExtra("identityFrontFinishTime");
        identityBackFinishTime = intent.getStringExtra("identityBackFinishTime");
        frontPic = intent.getStringExtra("frontPic");
        backPic = intent.getStringExtra("backPic");
        readCardType = intent.getStringExtra("readCardType");
        String uriString = intent.getStringExtra("fileUri");
        fileUri = Uri.parse(uriString);
        //开始动画
        startStepAnimation();
        // The animation must start first, because startRealNameSubmit and extractVideoFrames call
        // countdownDisposable.isDisposed() with no null check.
        startRealNameSubmit();
    }

    private void startRealNameSubmit() {
        Observable<HttpResult> framesObservable = extractVideoFrames();
        // A null observable means the video was rejected and the retake dialog is already showing,
        // so no request is made.
        if (framesObservable!=null){
            // The frame step runs first; its HttpResult is ignored and only triggers the upload
            // from buildRealNameRequest, whose JSON reply reaches onDataReceived.
            requestChainedWithProgress(framesObservable, new Function<HttpResult, ObservableSource<HttpResult>>() {
                @Override
                public ObservableSource<HttpResult> apply(HttpResult extractResult) throws Exception {
                    return buildRealNameRequest();
                }
            }, new ProgressObserver(this, false) {
                @Override
                protected void onDataReceived(String json) {
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        RealNameInsertResultBean realNameInsertResultBean = gson.fromJson(json, RealNameInsertResultBean.class);
                        if (realNameInsertResultBean != null) {
                            String realNameCode = realNameInsertResultBean.getRealNameCode();
                            // This local realNameId shadows the field, so ChatActivity receives
                            // the id returned by the server, not the one passed in.
                            String realNameId = realNameInsertResultBean.getRealNameId();
                            String realNameMsg = realNameInsertResultBean.getRealNameMsg();
                            if (!TextUtils.isEmpty(realNameCode)){
                                if (realNameCode.equals("200")){
                                    if (!countdownDisposable.isDisposed()){
                                        countdownDisposable.dispose();
                                    }
                                    // Marks as done any step the timer has not reached, which
                                    // always includes step four.
                                    finishPendingSteps();
                                    operatorEndDate=new Date();
                                    operatorName ="新活体_返回成功";
                                    // Logs the success using the stored start time and the end
                                    // time just taken.
                                    saveOperatorLog(realNameMobile, operatorName, operatorStartDate, operatorEndDate);
                                    Intent intent = new Intent(RealNameWaitActivity.this.context, ChatActivity.class);
                                    intent.putExtra("mobile", phoneNo);
                                    intent.putExtra("realNameId",realNameId);
                                    intent.putExtra("source","takePhoto");
                                    startActivity(intent);
                                    finish();
                                }else {
                                    if (!countdownDisposable.isDisposed()){
                                        countdownDisposable.dispose();
                                    }
                                    // The server's message becomes the dialog text.
                                    showRetakeDialog(realNameMsg);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * One-button dialog (cancel hidden, its handler empty). Confirm relaunches recording with
     * every original extra except fileUri, then closes this screen; the realNameId forwarded is
     * the field, not a server value.
     */
    private void  showRetakeDialog(String msg){
        NoTitleTwoButtonDialog twoButtonDialog = new NoTitleTwoButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putBoolean("isShowCancel",false);
        twoButtonDialog.setArguments(bundle);
        twoButtonDialog.setOnTwoButtonListener(new OnTwoButtonListener() {
            @Override
            public void enter() {
                Intent intent1 = new Intent(context, RecorderVideoActivity.class);
                intent1.putExtra("identityBean", identityBean);
                intent1.putExtra("phoneNo", phoneNo);
                intent1.putExtra("orderNo", orderNo);
                intent1.putExtra("headImageFileName",headImageFileName);
                intent1.putExtra("orderCreateTime",orderCreateTime);
                intent1.putExtra("identityReadFinishTime",identityReadFinishTime);
                intent1.putExtra("selectCardTime",selectCardTime);
                intent1.putExtra("signFileName",signFileName);
                intent1.putExtra("realNameId",realNameId);
                intent1.putExtra("signTime",signTime);
                intent1.putExtra("identityFrontFinishTime",identityFrontFinishTime);
                intent1.putExtra("identityBackFinishTime",identityBackFinishTime);
                intent1.putExtra("frontPic",frontPic);
                intent1.putExtra("backPic",backPic);
                intent1.putExtra("readCardType",readCardType);
                startActivity(intent1);
                finish();
            }
            @Override
            public void cancel() {

            }
        });
        twoButtonDialog.show(getSupportFragmentManager(),"");
    }
    /**
     * Reads the video length in milliseconds on the calling thread. Under 3000 it releases the
     * retriever, shows the retake dialog, stops the timer and returns null; otherwise it returns
     * an observable whose frame work runs only when subscribed.
     */
    private Observable<HttpResult> extractVideoFrames() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, fileUri);
        String duaration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Logger.d("extractMetadata="+duaration);
         Observable<HttpResult> framesObservable = null;
        // For example, a duration string of "2500" takes this branch and "3200" the other.
        if (Integer.valueOf(duaration)<3000){
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            showRetakeDialog("视频长度不足四秒！请重新拍摄！");
            if (!countdownDisposable.isDisposed()){
                countdownDisposable.dispose();
            }
        }else {
            framesObservable = Observable.just(retriever)
                    .map(new Function<MediaMetadataRetriever, HttpResult>() {
                        @Override
                        public HttpResult apply(MediaMetadataRetriever retriever) throws Exception {
                            // 取第1、2、3秒的帧，遇到取不到的帧即停止
                            for (int i = 1, j = 0; i < 4; i++) {
                                // getFrameAtTime takes microseconds, so i * 1000000 asks for the
                                // frames at 1 s, 2 s and 3 s, each snapped to the closest sync
                                // frame.
                                Bitmap frame = retriever.getFrameAtTime(i * 1000000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                if (frame == null || j >= 3) {
                                    break;
                                }
                                byte[] compressBefore_bytes = ImageUtils.bitmapToJpegBytes(frame);
                                // Size is logged in whole KiB by integer division, e.g. 150000
                                // bytes logs 146.
                                Logger.d("compressBefore_bytes.length="+compressBefore_bytes .length/1024);
                                byte[] compressAfter_bytes = ImageUtils.scaleAndCompress(
                                    compressBefore_bytes, 600, 800, 140 * 1024
                                );
                                // j advances only when a frame is stored, so slots fill from
                                // bestImage0 with no gaps; if the 2 s frame is missing, only
                                // bestImage0 exists.
                                compressedImages.put(bestImageKeys[j],compressAfter_bytes);
                                Logger.d("compressAfter_bytes.length="+compressAfter_bytes .length/1024);
                                j++;
                            }
                            // The retriever is released once all frames are taken, then the video
                            // is deleted through the Uri's path as a plain File.
                            retriever.release();
                            String path = fileUri.getPath();
                            Logger.d("path="+path);
                            File file = new File(path);
                            if (file.exists()) {
                                file.delete();
                            }
                            // An empty result; it only lets the chained request start.
                            return new HttpResult();
                        }
                    });
        }

        return framesObservable;
    }
    /**
     * Fills a RealNameInsertBean from the identity card, the stored extras, device info and
     * location. It adds frame bytes as multipart parts, and returns the insertRealName call
     * sending the parts plus the bean as JSON.
     */
    private Observable<HttpResult> buildRealNameRequest() {
        RealNameInsertBean bean = new RealNameInsertBean();
        bean.setOrdersNo(orderNo);
        bean.setMobile(phoneNo);
        //此处对象为身份证实体类
        try {
            if (identityBean != null) {
                bean.setUserName(identityBean.getName().trim());
                //身份证号
                bean.setCardNo(identityBean.getCardNo().trim());
                bean.setCardAddress(identityBean.getAddress().trim());
                bean.setAuthortity(identityBean.getAuthority().trim());
                bean.setCardValidity(identityBean.getPeriod().trim());
                // Any value other than "男" maps to "1".
                String gender = identityBean.getSex().trim().equals("男") ? "0" : "1";
                bean.setGender(gender);
                bean.setNation(identityBean.getNation().trim());
                //出生日期
                String birthday = identityBean.getBirth();
                if (!TextUtils.isEmpty(birthday)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    // For example, "1990年05月03日" parses here and is reformatted below to
                    // "19900503".
                    Date date = sdf.parse(birthday);
                    //将出生日期格式转换成yyyyMMdd
                    sdf.applyPattern("yyyyMMdd");
                    birthday = sdf.format(date);
                    bean.setBirthday(birthday);
                } else {
                    bean.setBirthday("");
                }
            }
        } catch (ParseException e) {
            // On an unparsable date the fields set before it keep their values, the birthday is
            // not set, and the request is still built.
            e.printStackTrace();
        }
        //活体文件名
        String photo1 = FileUtils.getFileName("photo1", phoneNo);
        String photo2 = FileUtils.getFileName("photo2", phoneNo);
        String photo3 = FileUtils.getFileName("photo3", phoneNo);

        //活体图片
        byte[] xxx = compressedImages.get("bestImage0");
        byte[] xxy = compressedImages.get("bestImage1");
        byte[] xxz = compressedImages.get("bestImage2");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The first frame is always sent as part file1, and its name is also used as the face
        // photo URL below.
        builder.addFormDataPart("file1", photo1, RequestBody.create(MediaType.parse("multipart/form-data"), xxx));
        bean.setPhotoUrl(photo1);
        //北京、河南、贵州上传三张活体图片
        String currentCity="beijing";
        // The second and third images and their URLs are only sent for these three city values,
        // each only when the video gave that frame.
        if ("beijing".equals(currentCity) || "henan".equals(currentCity) || "guizhou".equals(currentCity)) {
            if (xxy != null) {
                builder.addFormDataPart("file2", photo2, RequestBody.create(MediaType.parse("multipart/form-data"), xxy));
                bean.setPhotoSecondUrl(photo2);
            }
            if (xxz != null) {
                builder.addFormDataPart("file3", photo3, RequestBody.create(MediaType.parse("multipart/form-data"), xxz));
                bean.setPhotoThirdUrl(photo3);
            }
        }
        // Built after the optional parts so that they are included.
        MultipartBody multipartBody = builder.build();

        //头像图片路径
        bean.setAvatarUrl(headImageFileName);
        //人脸图片路径
        bean.setHuotiPhotoUrl(photo1);
        //人证对比结果
        bean.setPersonContrast("人证一致");
        bean.setHuotiMatchingVal("");
        //经纬度
        bean.setLongitude(longitude);
        bean.setDimension(latitude);
        //上传手机信息等
        bean.setMobileBrand(AppHelper.getInstance().getBrand());
        bean.setModel(AppHelper.getInstance().getModel());
        bean.setVersion(AppHelper.getInstance().getRelease());
        bean.setImei(AppHelper.getInstance().getImei());
        bean.setImsi(AppHelper.getInstance().getImsi());
        bean.setPhoneNumber(AppHelper.getInstance().getPhoneNumber());
        //设置操作时间
        bean.setOrderCreateTime(orderCreateTime);
        bean.setIdentityReadFinishTime(identityReadFinishTime);
        //获取正脸活体动作时间
        bean.setHuotiFinishTime(AppHelper.getInstance().getCurrentDate());
        bean.setPhotoFinishTime(AppHelper.getInstance().getCurrentDate());
        bean.setSelectCardTime(selectCardTime);
        //传递电子签字图片地址
        bean.setSignatureUrl(signFileName);
        //传递实名Id
        bean.setRealNameId(realNameId);
        //传递签字时间
        bean.setSignTime(signTime);
        //读完身份证正面信息的时间
        bean.setIdentityFrontFinishTime(identityFrontFinishTime);
        //读完身份证背面信息的时间
        bean.setIdentityBackFinishTime(identityBackFinishTime);
        //正面照
        bean.setFrontPic(frontPic);
        //背面照
        bean.setBackPic(backPic);
        //身份证读取方式
        bean.setReadCardType(readCardType);
        bean.setRealityContrast(realityContrast);
        // Files travel as the multipart body; every other field travels as the bean's JSON in the
        // same call.
        return Api.getTokenService().insertRealName(multipartBody, toJson(bean));
    }
    @Override
    public void initView2() {}

    @Override
    protected void onStart() {
        // Location runs only while the screen is visible; longitude and latitude are read when the
        // request bean is built.
        super.onStart();
        //开启定位服务
        startLocation();
    }

    @Override
    protected void onStop() {
        //关闭定位服务
        stopLocation();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The interval never completes by itself, so disposing here stops ticks from reaching
        // views of a destroyed activity.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }
    /**
     * Resets all four steps to pending, shows the loading icon on step one, then starts a timer
     * that emits 0 at once and then every 2 s. Tick 0 finishes step 1 and starts step 2, tick 1
     * (at 2 s) does the same for step 2, tick 2 (at 4 s) for step 3; later ticks, capped at 5,
     * change nothing yet keep running until disposed.
     */
    private void startStepAnimation() {
        for(int i=0;i<4;i++){
            // Builds the four flags that finishPendingSteps checks.
            stepFinished.add(i,false);
        }
        //最初状态
        setStepPending(realName_wait_iv_1, realName_wait_tv_1, R.string.realname_wait_text_1);
        setStepPending(realName_wait_iv_2, realName_wait_tv_2, R.string.realname_wait_text_2);
        setStepPending(realName_wait_iv_3, realName_wait_tv_3, R.string.realname_wait_text_3);
        setStepPending(realName_wait_iv_4, realName_wait_tv_4, R.string.realname_wait_text_4);
        // 正在进行第一步
        showLoadingIcon(realName_wait_iv_1);
        countdownDisposable = Observable.interval(0,2, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        Integer value = Integer.valueOf(String.valueOf(aLong));
                        return value >= 5 ? 5 : value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //接受器，更新步骤和等待动画
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer number) throws Exception {
                        if (number == 0) {
                            // 第一步已完成，开始第二步
                            setStepDone(realName_wait_iv_1, realName_wait_tv_1);
                            showLoadingIcon(realName_wait_iv_2);
                            realName_wait_line_1.setBackgroundColor(loadColor(R.color.c1));
                        } else if (number == 1) {
                            // 第二步已完成，开始第三步
                            setStepDone(realName_wait_iv_2, realName_wait_tv_2);
                            showLoadingIcon(realName_wait_iv_3);
                            realName_wait_line_2.setBackgroundColor(loadColor(R.color.c1));
                        } else if (number == 2) {
                            // 第三步已完成，开始第四步
                            setStepDone(realName_wait_iv_3, realName_wait_tv_3);
                            showLoadingIcon(realName_wait_iv_4);
                            realName_wait_line_3.setBackgroundColor(loadColor(R.color.c1));
                        }
                        // Only ticks 0 to 2 are recorded, and the boxed number is used directly as
                        // the list index.
                        if (number <= 2) {
                            stepFinished.set(number,true);
                        }
                    }
                });
    }
    /**
     * Draws done every step whose flag is still false; the flags themselves are left unchanged.
     */
    private void finishPendingSteps() {
        for (int i = 0; i < 4; i++) {
            if (!stepFinished.get(i)) {
                if (i == 0) {
                    setStepDone(realName_wait_iv_1, realName_wait_tv_1);
                } else if (i == 1) {
                    setStepDone(realName_wait_iv_2, realName_wait_tv_2);
                } else if (i == 2) {
                    setStepDone(realName_wait_iv_3, realName_wait_tv_3);
                } else if (i == 3) {
                    setStepDone(realName_wait_iv_4, realName_wait_tv_4);
                }
            }
        }
    }
    /**
     * 设置步骤完成
     */
    private void setStepDone(final ImageView imageView, TextView textView) {
        // Glide is given the application context, so the load is not bound to this activity's
        // lifecycle; the target sets the bitmap on the view by hand.
        Context applicationContext = RealNameWaitActivity.this.context.getApplicationContext();
        Glide.with(applicationContext)
                .load(Integer.valueOf(R.mipmap.load_complete))
                .asBitmap()
                .approximate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so done text is 18sp, against 16sp while pending.
        textView.setTextSize(2, 18);
        textView.setTextColor(loadColor(R.color.c16));
    }
    /**
     * 设置步骤等待中
     */
    private void setStepPending(final ImageView imageView, TextView textView, int stringResId) {
        Context context = RealNameWaitActivity.this.context.getApplicationContext();
        Glide.with(context)
                .load(Integer.valueOf(R.mipmap.load_unfinished))
                .asBitmap()
                .approximate()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                    }
                });
        textView.setTextSize(2, 16);
        textView.setTextColor(loadColor(R.color.c6));
        // Only the pending state sets the text; setStepDone keeps it and changes only size and
        // colour.
        textView.setText(stringResId);
    }
    /**
     * 加载等待动画
     */
    private void showLoadingIcon(ImageView imageView) {
        Context context = RealNameWaitActivity.this.context.getApplicationContext();
        // asGif plays the animated loading drawable, and DiskCacheStrategy.SOURCE caches the
        // undecoded source data.
        Glide.with(context)
                .load(Integer.valueOf(R.drawable.load_point))
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
