/*
 * Runs the live-photo step of real-name verification. It opens the front or back camera into a
 * centred preview, takes one picture when the shutter is pressed, and uploads it together with the
 * identity data passed in by the calling screen. onCreate reads the Intent extras into the fields
 * that buildRealNameRequest later copies into the request bean. The picture comes back through
 * MyHandler as a message with what == 1. That path completes the progress ring and calls
 * uploadRealName, which first stores the scaled photo via processImage and only then builds the
 * multipart request. The isClick flag blocks camera switching and repeat shots while a
 * verification is running, and the outcome goes back to the caller through setResult.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.callevel.camera.bean.CameraFacing;
import cc.callevel.camera.utils.CameraManager;
import cc.callevel.camera.utils.CameraUtils;
import cc.callevel.camera.view.CameraSurfaceView;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.dialog.NoTitleTwoButtonDialog;
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 拍摄照片的界面
 */
public class CameraActivity extends BaseActivity {
    /**
     * Container for the preview; showPreview removes its old children and adds each new
     * CameraSurfaceView.
     */
    @BindView(R.id.camera_preview)
    FrameLayout camera_preview;
    /**
     * Ring progress is driven in two stages: faceAnimator moves it from 0 to 270, and then
     * MyHandler's short animator moves it from the current value to 360.
     */
    @BindView(R.id.camera_round)
    FaceDetectRoundView mFaceDetectRoundView;// 圆形识别扫描
    @BindView(R.id.camera_top_tips)
    TextView mTipsTopView;//拍照提示
    private IdentityBean identityBean;
    private CameraSurfaceView cameraSurfaceView;
    private CameraManager cameraManager;
    /**
     * Passed to cameraManager.takePicture. It reaches the activity only through a weak reference,
     * so a queued message does not keep a finished activity reachable.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * Shutter animation, configured in onCreate to run from 0 to 270 over 6000 ms with
     * deceleration. The last arc, from wherever it stopped up to 360, is drawn by MyHandler once
     * the picture arrives.
     */
    public ValueAnimator faceAnimator = ValueAnimator.ofInt(0, 270);
    /**
     * Set when the shutter is pressed. While it is set, both the switch button and the shutter are
     * ignored. onError and a failed reply clear it so the user can shoot again.
     */
    private boolean isClick = false;//是否可以点击
    private CameraFacing cameraFacing = CameraFacing.FRONT;// 当前摄像头类型
    /**
     * Holds the scaled photo under the key "bestImage0". processImage writes it and
     * buildRealNameRequest reads it, so the write must happen before the request is built.
     */
    private Map<String, byte[]> imageBytes = new HashMap<>();//上传的活体照片
    private String phoneNumber = "";//手机号
    private String orderNo = "";//传进来的二次业务认证需要
    private String headImageFileName = "";//头像地址
    private String orderCreateTime = "";//订单创建时间
    private String identityReadFinishTime = "";//身份证读取完成时间
    private String selectCardTime = "";//请选择身份证类型页面处理时间
    private String signFileName = "";//签名文件
    private String realNameId = "";//二次业务认证流水号
    private String signTime = "";//签名完成时间
    private String identityFrontFinishTime = "";//正面身份证拍照完成时间
    private String identityBackFinishTime = "";//反面身份证拍照完成时间
    private String frontPic = "";//正面身份证
    private String backPic = "";//反面身份证
    private String readCardType = "";//读卡方式
    private String realityContrast = "";//活体检测对比结果

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("实名认证");
        setContentLayout(R.layout.activity_camera);
        Intent intent = getIntent();
        String mIsFront = intent.getStringExtra("mIsFront");
        identityBean = intent.getParcelableExtra("identityBean");
        // getStringExtra returns null for an absent key, so any missing extra replaces the ""
        // default with null, and that null is later passed to the bean setters.
        phoneNumber = intent.getStringExtra("phoneNo");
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
        // "0" selects the front camera and "1" the back camera; any other value, or a missing
        // extra, keeps the FRONT default.
        if (!TextUtils.isEmpty(mIsFront))
            if (mIsFront.equals("0")) {
                cameraFacing = CameraFacing.FRONT;
            } else if (mIsFront.equals("1")) {
                cameraFacing = CameraFacing.BACK;
            }
        // On each frame, the current animated int is copied into the ring's progress.
        faceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                final int progress = (int) animator.getAnimatedValue();
                mFaceDetectRoundView.setProgress(progress);
            }
        });
        faceAnimator.setDuration(6000);
        faceAnimator.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only between onStart and onStop. The longitude and latitude sent by
        // buildRealNameRequest come from this tracking.
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTipsTopView.setText(R.string.detect_face_in);
        // The camera is reopened on every resume, which creates a new manager and a new preview
        // view. If opening fails, cameraManager stays null and only a toast is shown; the shutter
        // branch checks the same field.
        if (CameraUtils.checkCameraHardware(this)) {
            openCamera();
            if (cameraManager != null) {
                showPreview();
                cameraSurfaceView.onResume();
            } else {
                ToastUtils.toast("相机打开失败");
            }
        } else {
            ToastUtils.toast("该手机不支持摄像头！");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A failed open, or a device without a camera, leaves cameraSurfaceView unset, so it is
        // checked before pausing.
        if (cameraSurfaceView != null) {
            cameraSurfaceView.onPause();
        }
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }

    /**
     * Callers in onResume and the switch button learn whether opening worked by testing the
     * cameraManager field afterwards, since nothing is returned.
     */
    private void openCamera() {
        // A new manager is created on every call, including camera switches. On an open failure
        // the manager is cleared to null.
        cameraManager = new CameraManager(this);
        if (cameraManager.isOpen()) {
            Logger.d("surfaceCreated: 相机已经被打开了");
        } else {
            try {
                cameraManager.openCamera(cameraFacing);
            } catch (IOException e) {
                e.printStackTrace();
                cameraManager = null;
            }
        }

    }

    /**
     * Needs a non-null cameraManager. Replaces any previous preview with a new surface view bound
     * to the current manager, sized from the preview and screen sizes that the manager's config
     * reports.
     */
    private void showPreview() {
        camera_preview.removeAllViews();
        cameraSurfaceView = new CameraSurfaceView(this, cameraManager);

        Point bestPreviewSize = cameraManager.getConfigManager().getBestPreviewSize();
        Point bestPictureSize = cameraManager.getConfigManager().getBestPictureSize();
        Logger.d("bestPreviewSize.x=" + bestPreviewSize.x + "\nbestPreviewSize.y=" + bestPreviewSize.y);
        Logger.d("bestPictureSize.x=" + bestPictureSize.x + "\nbestPictureSize.y=" + bestPictureSize.y);

        Point previewSizeOnScreen = cameraManager.getConfigManager().getPreviewSizeOnScreen();
        Logger.d("previewSizeOnScreen.x=" + previewSizeOnScreen.x + "\npreviewSizeOnScreen.y=" + previewSizeOnScreen.y);

        Point screenResolution = cameraManager.getConfigManager().getScreenResolution();
        Logger.d("ScreenResolution.x=" + screenResolution.x + "\nScreenResolution.y=" + screenResolution.y);

        // 按预览尺寸和屏幕分辨率计算预览控件的大小
        Point point = CameraUtils.fitPreviewSize(previewSizeOnScreen, screenResolution);
        Logger.d("point.x=" + point.x + "\npoint.y=" + point.y);

        // The fitted size is centred in the container, and any spare area around it stays empty.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(point.x, point.y);
        params.gravity = Gravity.CENTER;
        cameraSurfaceView.setLayoutParams(params);
        camera_preview.addView(cameraSurfaceView);
    }

    @OnClick({R.id.camera_change, R.id.camera_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera_change://前后置切换
                // Switching is ignored while a picture is being verified, so the camera cannot be
                // swapped under an upload.
                if (!isClick) {
                    //释放旧的相机并打开另一侧的相机
                    if (cameraFacing == CameraFacing.FRONT) {
                        cameraFacing = CameraFacing.BACK;
                    } else if (cameraFacing == CameraFacing.BACK) {
                        cameraFacing = CameraFacing.FRONT;
                    }
                    // The old surface view is paused before openCamera replaces the manager field,
                    // so it stops using the previous camera.
                    if (cameraSurfaceView != null) {
                        cameraSurfaceView.onPause();
                    }
                    openCamera();
                    if (cameraManager != null) {
                        showPreview();
                        cameraSurfaceView.onResume();
                    } else {
                        ToastUtils.toast("相机打开失败");
                    }
                }
                break;
            case R.id.camera_button://拍照
                // With no manager, the shutter only shows a toast and isClick stays false.
                if (cameraManager == null) {
                    ToastUtils.toast("相机打开失败");
                } else if (!isClick) {
                    // Set before the animation and capture start, so a second tap shows "认证中..."
                    // instead of taking another picture.
                    isClick = true;
                    mTipsTopView.setText(R.string.detect_face_in);
                    faceAnimator.start();
                    if (cameraManager != null) {
                        cameraManager.takePicture(handler);
                    }
                } else {
                    ToastUtils.toast("认证中...");
                }
                break;
        }
    }

    /**
     * 发送服务识别
     */
    private void uploadRealName(byte[] data) {
        // In try mode the network is skipped and RESULT_OK is returned at once with an empty
        // realNameMsg.
        if (SampleApplicationLike.isTry) {
            Intent intent = new Intent();
            intent.putExtra("realNameMsg", "");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Observable<HttpResult> observable = processImage(data);
            if (observable != null) {
                // The function ignores the HttpResult produced by processImage; it only orders the
                // upload after the scaled image has been stored in imageBytes.
                requestChainedWithProgress(observable, new Function<HttpResult, ObservableSource<HttpResult>>() {
                    @Override
                    public ObservableSource<HttpResult> apply(HttpResult httpResult) throws Exception {
                        return buildRealNameRequest();
                    }
                }, new ProgressObserver(this, true, false) {
                    @Override
                    protected void onDataReceived(String data) {
                        // The reply is parsed as RealNameInsertResultBean JSON, and the result
                        // depends on realNameCode.
                        if (!TextUtils.isEmpty(data)) {
                            RealNameInsertResultBean bean = new Gson().fromJson(data, RealNameInsertResultBean.class);
                            if (bean != null) {
                                String realNameCode = bean.getRealNameCode();
                                String realNameId = bean.getRealNameId();
                                String realNameMsg = bean.getRealNameMsg();
                                if (!TextUtils.isEmpty(realNameCode)) {
                                    if ("beijing".equals("hebei")) { // 河北
                                        // In this branch, both "200" and "201" count as success,
                                        // and the returned Intent carries no realNameMsg.
                                        if (realNameCode.equals("200") || realNameCode.equals("201")) {
                                            Intent intent = new Intent();
                                            intent.putExtra("source", "takePhoto");
                                            intent.putExtra("mobile", phoneNumber);
                                            intent.putExtra("realNameId", realNameId);
                                            intent.putExtra("realNameCode", realNameCode);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            isClick = false;
                                            showMessageDialog(realNameMsg);
                                        }
                                    } else { // 山东 and every other province
                                        // Here only "200" succeeds, and realNameMsg is added to
                                        // the result. Any other code clears isClick and shows the
                                        // server's message in a dialog.
                                        if (realNameCode.equals("200")) {
                                            Intent intent = new Intent();
                                            intent.putExtra("source", "takePhoto");
                                            intent.putExtra("mobile", phoneNumber);
                                            intent.putExtra("realNameId", realNameId);
                                            intent.putExtra("realNameCode", realNameCode);
                                            intent.putExtra("realNameMsg", realNameMsg);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            isClick = false;
                                            showMessageDialog(realNameMsg);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, isClick is cleared so the user can shoot
                        // again.
                        super.onError(e);
                        isClick = false;
                    }
                });
            }
        }

    }

    /**
     * 标准化图像
     */
    private Observable<HttpResult> processImage(final byte[] data) {
        // The map step scales and compresses the picture and stores it in imageBytes as a side
        // effect. The empty HttpResult it emits only signals that this step has finished.
        return Observable.just(data).map(new Function<byte[], HttpResult>() {
            @Override
            public HttpResult apply(byte[] bytes) throws Exception {
                //缩放并压缩，减小数据量
                byte[] tempData = ImageUtils.scaleAndCompress(bytes, 600, 800, 140 * 1024);
                imageBytes.put("bestImage0", tempData);
                return new HttpResult();
            }
        });
    }

    /**
     * 二次认证
     */
    private Observable<HttpResult> buildRealNameRequest() {
        // Fills RealNameInsertBean with the order, identity, photo, device, timing and location
        // data. It then sends the bean as JSON next to the photo in a multipart body, to one of
        // three Api calls.
        RealNameInsertBean bean = new RealNameInsertBean();
        bean.setOrdersNo(orderNo);//订单号
        bean.setMobile(phoneNumber);//手机号
        try {
            // If identityBean is null, every identity field, birthday included, is left unset.
            if (identityBean != null) {
                bean.setUserName(identityBean.getName().trim());
                bean.setCardNo(identityBean.getCardNo().trim());
                bean.setCardAddress(identityBean.getAddress().trim());
                bean.setAuthortity(identityBean.getAuthority().trim());
                bean.setCardValidity(identityBean.getPeriod().trim());
                // A trimmed sex of "男" is sent as "0"; any other value is sent as "1".
                bean.setGender(identityBean.getSex().trim().equals("男") ? "0" : "1");
                bean.setNation(identityBean.getNation().trim());
                String birth = identityBean.getBirth();
                String dateStr = "";
                // Example: a birth of "1990年01月02日" parses with the pattern yyyy年MM月dd日 and is
                // sent as "19900102". An empty birth sends "". A ParseException skips setBirthday,
                // but the fields already set are kept.
                if (!TextUtils.isEmpty(birth)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
                    Date date = dateFormat.parse(birth);
                    dateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                }
                bean.setBirthday(dateStr);//出生日期
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same generated name is used as the multipart part's filename and as photoUrl and
        // huotiPhotoUrl.
        String fileName_head_new = FileUtils.getFileName("photo1", phoneNumber);

        // Reads the bytes that processImage stored, which is why the upload chain runs
        // processImage first.
        byte[] data = imageBytes.get("bestImage0");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file1", fileName_head_new, RequestBody.create(MediaType.parse("multipart/form-data"), data));

        bean.setPhotoUrl(fileName_head_new);// 头像
        MultipartBody multipartBody = builder.build();
        bean.setAvatarUrl(headImageFileName);// 头像地址
        bean.setHuotiPhotoUrl(fileName_head_new);// 活体照片路径
        bean.setPersonContrast("人证一致");
        bean.setHuotiMatchingVal("");// 比对信息
        bean.setLongitude(longitude);//经度
        bean.setDimension(latitude);//纬度

        bean.setMobileBrand(AppHelper.getInstance().getBrand());//品牌
        bean.setModel(AppHelper.getInstance().getModel());//型号
        bean.setVersion(AppHelper.getInstance().getRelease());//系统版本
        bean.setImei(AppHelper.getInstance().getImei());//设备号
        bean.setImsi(AppHelper.getInstance().getImsi());//sim卡号
        bean.setPhoneNumber(AppHelper.getInstance().getPhoneNumber());//手机号

        bean.setOrderCreateTime(orderCreateTime);//上个页面传来的参数 订单创建时间
        bean.setIdentityReadFinishTime(identityReadFinishTime);//上个页面传来的参数 身份证读取完成时间
        // Both completion times are taken when the request is built, not when the picture was
        // taken.
        bean.setHuotiFinishTime(AppHelper.getInstance().getCurrentDate());//活体检测完成时间
        bean.setPhotoFinishTime(AppHelper.getInstance().getCurrentDate());//请上传拍摄照片时间
        bean.setSelectCardTime(selectCardTime);//请选择身份证类型页面处理时间 上个页面传来的数据
        bean.setSignatureUrl(signFileName);//签名文件
        bean.setRealNameId(realNameId);//二次业务id
        bean.setSignTime(signTime);//签名完成时间
        bean.setIdentityFrontFinishTime(identityFrontFinishTime);//正面身份证拍照完成时间
        bean.setIdentityBackFinishTime(identityBackFinishTime);//反面身份证拍照完成时间
        bean.setFrontPic(frontPic);//正面身份证
        bean.setBackPic(backPic);//反面身份证
        bean.setReadCardType(readCardType);//正反面身份证 选择的读卡方式
        bean.setRealityContrast(realityContrast);//活体分数
        // The endpoint is chosen by comparing string literals, and all three calls receive the
        // same multipart body and bean JSON.
        return "beijing".equals("shandong") ? Api.getInstance().realNameInsertShandong(multipartBody, toJson(bean)) :
                "beijing".equals("ningxia") ? Api.getInstance().realNameInsertNingxia(multipartBody, toJson(bean)) : Api.getInstance().realNameInsert(multipartBody, toJson(bean));
    }

    /**
     * 信息提示
     */
    private void showMessageDialog(String message) {
        // Shows the message with the cancel button turned off through the isShowCancel argument.
        NoTitleTwoButtonDialog dialog = new NoTitleTwoButtonDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        bundle.putBoolean("isShowCancel", false);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 拍摄结束后，提交要识别的图片
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference, so the handler does not keep the activity alive after it is destroyed.
         */
        private final WeakReference<CameraActivity> activityRef;

        public MyHandler(CameraActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and msg.obj carries the picture bytes.
            switch (msg.what) {
                case 1:
                    final CameraActivity activity = activityRef.get();
                    final CameraManager cameraManager = activity.cameraManager;
                    final ValueAnimator faceAnimator = activity.faceAnimator;
                    final byte[] data = (byte[]) msg.obj;
                    // After the capture the preview is stopped and started again, and the manager
                    // is told it restarted, so the live image comes back under the result dialog
                    // or the next shot.
                    cameraManager.stopPreview();
                    cameraManager.startPreview();
                    cameraManager.onPreviewRestarted();
                    // The 6000 ms animation is cancelled so it stops writing progress while the
                    // closing animation runs.
                    if (faceAnimator.isRunning()) {
                        faceAnimator.cancel();
                    }
                    // Finishes the ring from its current progress to 360 in 300 ms; for example,
                    // progress 200 animates from 200 to 360.
                    ValueAnimator animator = ValueAnimator.ofInt(activity.mFaceDetectRoundView.getProgress(), 360);
                    animator.setDuration(300);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation2) {
                            final int progress = (int) animation2.getAnimatedValue();

                            activity.mFaceDetectRoundView.setProgress(progress);
                            // The upload starts from the update listener once the value reaches
                            // 360, so the ring is full before verification begins.
                            if (progress == 360) {
                                activity.mTipsTopView.setText("正在实名");
                                activity.uploadRealName(data);
                            }
                        }
                    });
                    animator.start();
                    break;
            }
        }
    }
}
