/*
 * Runs a timed live face capture on a camera preview. Once three single-face frames are collected,
 * it uploads them with the identity and order data received through the launching Intent and
 * returns the server's outcome as the activity result. onCreate configures the face tracker and
 * adds a SurfaceView sized to 75% of the screen; startPreview opens the camera from onResume and
 * surfaceChanged, and onPause and onStop release it. A start tap clears stored frames, sets
 * detectIdle false and starts a 15 s timeout plus a ring animation, and previewCallback then
 * compresses and stores single-face frames in bestImages. The third stored frame ends detection,
 * runs a short completion animation and calls submitRealName, whose failure paths restore
 * detectIdle and isClick so the user can start again.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.aip.face.stat.Ast;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.utils.APIUtils;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;
import net.welrelia.tongxinbang.ui.widget.CustomCountDownTimer;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ScreenUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 人脸识别主界面
 */
public class FaceDetectActivity extends BaseActivity {

    /**
     * Open camera handle, null whenever no camera is held: startPreview opens it and stopPreview
     * releases and nulls it, so every use must check for null.
     */
    protected Camera mCamera;
    /**
     * Index of the opened camera, recorded by open() and read by calculateDisplayOrientation to
     * look up that camera's mounting orientation.
     */
    protected int cameraId;
    /**
     * Read once from the current camera and reused across startPreview calls; stopPreview clears
     * it so a newly opened camera, possibly facing the other way, gets its own parameters and
     * preview sizes.
     */
    protected Camera.Parameters cameraParameters;

    @BindView(R.id.detect_face_round)
    FaceDetectRoundView mFaceDetectRoundView;
    @BindView(R.id.detect_top_tips)
    TextView mTipsTopView;
    @BindView(R.id.detect_surface_layout)
    FrameLayout mFrameLayout;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private FaceTracker faceTracker;
    /**
     * Moves the ring progress from 0 to 270 over 12 s while detection runs; completeAnimator later
     * carries it on to 360.
     */
    public ValueAnimator rotateAnimator = ValueAnimator.ofInt(0, 270);
    /**
     * Created fresh after each successful capture; its update at 360 is what triggers
     * submitRealName.
     */
    public ValueAnimator completeAnimator = null;
    /**
     * Compared directly with Camera.CameraInfo.facing in open(), where 0 is back and 1 is front,
     * and also picks the rotation used for YUV conversion.
     */
    private int cameraFacing = 1; // 前后置摄像头，0：后置 1：前置

    /**
     * While true, onPreviewFrame returns at once and no frame is analysed; only a tap on the start
     * button sets it false.
     */
    private boolean detectIdle = true; // 检测状态
    /**
     * Blocks the start and switch buttons while true; it is set on start and cleared by the
     * timeout or by any failed submit.
     */
    private boolean isClick = false;

    /**
     * Holds up to three compressed JPEG frames under bestImage0, bestImage1 and bestImage2; the
     * map's current size decides which key the next frame takes.
     */
    private Map<String, byte[]> bestImages = new HashMap<>();

    /**
     * Detection window: after 15000 ms the timer's onFinish returns the screen to idle, while the
     * 1000 ms tick does nothing.
     */
    private long timeoutMillis = 15000;
    private long tickMillis = 1000;
    private CustomCountDownTimer countDownTimer;

    /**
     * May be null, in which case submitRealName leaves the identity fields of the request unset.
     */
    private IdentityBean identityBean;

    private String phoneNo = ""; // 电话号码
    private String orderNo = ""; // 订单号
    private String headImageFileName = ""; // 用户头像的文件名
    private String orderCreateTime = ""; // 订单生成时间
    private String identityReadFinishTime = ""; // 证件读取完成时间
    private String selectCardTime = ""; // 选择证件种类时间
    private String signFileName = ""; // 签名文件名
    /**
     * Has no initial value, so it stays null if the intent lacks the extra; it is passed as-is
     * into the request.
     */
    private String realNameId; // 实名id
    private String signTime = ""; // 签字完成时间
    private String identityFrontFinishTime = ""; // 身份证识别读取正面时间
    private String identityBackFinishTime = ""; // 身份证识别读取反面时间
    private String frontPic = ""; // 身份证正面图片
    private String backPic = ""; // 身份证反面图片
    private String readCardType = ""; // 识别方式
    private String realityContrast = ""; // 比对方式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("活体检测");

        setContentLayout(R.layout.activity_face_detect);

        // 获取传递参数
        Intent intent = getIntent();
        // "0" selects the front camera (facing 1) and "1" the back camera (facing 0); an empty or
        // other value keeps the front default.
        String mIsFront = intent.getStringExtra("mIsFront");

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

        if (!TextUtils.isEmpty(mIsFront)) {
            if (mIsFront.equals("0")) {
                cameraFacing = 1;
            } else if (mIsFront.equals("1")) {
                cameraFacing = 0;
            }
        }

        // Sets up the tracker for recognise-mode checks: fine alignment and liveness verification
        // off, quality checks on, a minimum face size of 200 and one registered image, plus the
        // not-face, angle, crop and illumination thresholds below.
        faceTracker = FaceSDKManager.getInstance().getFaceTracker();
        faceTracker.set_isFineAlign(false);
        faceTracker.set_isVerifyLive(false);
        faceTracker.set_min_face_size(200);
        faceTracker.set_isCheckQuality(true);
        faceTracker.set_max_reg_img_num(1);
        faceTracker.set_notFace_thr(0.6f);
        faceTracker.set_eulur_angle_thr(10, 10, 10);
        faceTracker.set_cropFaceSize(400);
        faceTracker.set_illum_thr(40);

        FaceSDK.setNumberOfThreads(2);

        // The preview surface is sized to 75% of the screen in each direction and centred; on a
        // 1080x1920 display that is 810x1440.
        mSurfaceView = new SurfaceView(FaceDetectActivity.this);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setSizeFromLayout();
        // surfaceCallback restarts the preview on every surface change, and that first change is
        // what starts it once the surface exists.
        mSurfaceHolder.addCallback(surfaceCallback);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int surfaceWidth = (int) (screenWidth * 0.75f);
        int surfaceHeight = (int) (screenHeight * 0.75f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight, Gravity.CENTER);
        mSurfaceView.setLayoutParams(params);
        mFrameLayout.addView(mSurfaceView);

        // Each animation step pushes the current value to the ring view as its progress.
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int fixedValue = (int) animation.getAnimatedValue();
                mFaceDetectRoundView.setProgress(fixedValue);
            }
        });
        rotateAnimator.setDuration(12000);
        rotateAnimator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * 重置检测
     */
    private void resetDetection() {
        // Stops any running timeout so it cannot fire onFinish after detection has ended, then
        // returns both flags to idle.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        detectIdle = true;
        isClick = false;
    }


    /**
     * 开始计时
     */
    private void startTimeout() {

        // A previous timer is stopped first so only one countdown can reset the flags.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }

        // 开启倒计时，倒计时结束后回到检测初始状态
        countDownTimer = new CustomCountDownTimer(timeoutMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // On timeout the flags go back to idle, so frames are ignored again and the start
                // button accepts a new tap; stored frames stay until the next start clears them.
                ToastUtils.toast("检测超时，请重新开始认证");

                detectIdle = true;
                isClick = false;
            }
        };
        countDownTimer.start();

    }

    // 每次进入前台开启定位
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopLocation in onStop; the longitude and latitude sent with the request are
        // read in submitRealName.
        startLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground resets the tip and reopens the camera, since onPause
        // released it.
        mTipsTopView.setText(R.string.detect_face_in);
        startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera here frees it while the activity is hidden; onResume opens it
        // again.
        stopPreview();
    }

    // 从前台退出定位结束定位
    @Override
    public void onStop() {
        stopLocation();
        super.onStop();
        // Calling stopPreview a second time has no camera effect once mCamera is null; it only
        // removes the surface callback again.
        stopPreview();
        Ast.getInstance().immediatelyUpload();
    }

    @OnClick({R.id.detect_face_change,R.id.detect_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detect_face_change:
                // Switching is refused during detection or submission. The facing toggles between
                // 0 and 1, and the full stop and start reopens the camera, because open() reads
                // cameraFacing.
                if (!isClick) {
                    if (cameraFacing == 1) {
                        cameraFacing = 0;
                    } else if (cameraFacing == 0) {
                        cameraFacing = 1;
                    }
                    stopPreview();
                    startPreview();
                }
                break;
            case R.id.detect_button:
                if (!isClick) {

                    // isClick blocks repeated taps until a timeout or a failed submit
                    // resets it.
                    isClick = true;
                    // Clearing detectIdle lets onPreviewFrame begin analysing frames; the timeout
                    // started next restores it if three frames are not collected within 15 s.
                    detectIdle = false;
                    startTimeout();

                    // Frames from an earlier attempt are discarded so numbering starts again at
                    // bestImage0.
                    if (!bestImages.isEmpty()) {
                        bestImages.clear();
                    }
                    mTipsTopView.setText(R.string.detect_face_in);
                    rotateAnimator.start();
                } else {
                    // A repeat tap during detection or submission only shows a toast.
                    ToastUtils.toast("认证中...");
                }
            default:
                break;
        }
    }

    private void startPreview() {
        // Re-adds the surface callback that stopPreview removed, so surface changes restart the
        // preview again after a pause.
        if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(surfaceCallback);
        }

        // If opening fails, the exception is only printed and mCamera stays null, so the block
        // below is skipped and no preview runs.
        if (mCamera == null) {
            try {
                mCamera = open();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mCamera != null) {
            if (cameraParameters == null) {
                cameraParameters = mCamera.getParameters();
            }
            // The orientation is computed after open() so cameraId refers to the camera just
            // opened; the same angle is applied to the display and to the "rotation" parameter
            // used for still pictures.
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            int orientation = calculateDisplayOrientation(this);
            mCamera.setDisplayOrientation(orientation);
            cameraParameters.set("rotation", orientation);
            // configurePreviewSize also calls setParameters, which commits the format and rotation
            // set above.
            configurePreviewSize();
            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);
                // Stopping before starting lets this method run again on a camera that is already
                // previewing, as surfaceChanged does, to apply new parameters.
                mCamera.stopPreview();
                mCamera.setErrorCallback(errorCallback);
                mCamera.setPreviewCallback(previewCallback);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the camera is released at once so the next startPreview opens it
                // afresh.
                mCamera.release();
                mCamera = null;
            }
        }
    }

    private void configurePreviewSize() {
        if (cameraParameters != null) {
            // The target ratio comes from the full screen size; the 75% surface keeps that same
            // ratio.
            List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
            Point screenSize = ScreenUtils.getScreenSize(context);
            Camera.Size optimalSize = chooseOptimalSize(previewSizes, screenSize.x, screenSize.y);
            Logger.d("optimalSize.width=" + optimalSize.width + "\noptimalSize.height=" + optimalSize.height);
            cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);
            cameraParameters.setPictureSize(optimalSize.width, optimalSize.height);
            mCamera.setParameters(cameraParameters);
        }
    }


    /**
     * Sorts the list in place by how close each width is to 1200, then keeps the first size whose
     * width/height ratio is strictly closer to the screen's long/short ratio. For a 1080x1920
     * screen the target is 1.778; with 1280x720, 1024x768 and 1920x1080 the order becomes 1280,
     * 1024, 1920, and 1280x720 wins because 1920x1080 has the same ratio but comes later. An empty
     * list returns null.
     */
    Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (sizes.size() == 0)
            return null;
        // 宽度越接近1200越靠前，相同时宽度大的靠前
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // Equal distances, such as widths 1000 and 1400 (both 200 away), put the wider
                // size first.
                int diff = Math.abs(o1.width - 1200) - Math.abs(o2.width - 1200);
                return diff == 0 ? o2.width - o1.width : diff;
            }
        });
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // Strict less-than keeps the earlier size, the one nearer 1200 wide, when ratios tie.
            if (Math.abs(ratio - targetRatio) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(ratio - targetRatio);
            }
        }
        return optimalSize;
    }

    private void stopPreview() {
        if (mCamera != null) {
            try {
                // Callbacks are removed before stopping so no frame or error arrives for a camera
                // that is being released.
                mCamera.setErrorCallback(null);
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block releases the camera even when stopping throws, and drops the
                // cached parameters because they belong to this camera.
                mCamera.release();
                mCamera = null;
                cameraParameters = null;
            }
        }

        if (mSurfaceHolder != null) {
            // startPreview adds the callback back.
            mSurfaceHolder.removeCallback(surfaceCallback);
        }
    }

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {

            // Frames are dropped while idle: before a start, after a timeout, after the third
            // frame and during submission.
            if (detectIdle) {
                return;
            }

            int imageWidth;
            int imageHeight;
            int[] rgbBuffer;
            // The preview size is read from the camera on every frame so the buffer always matches
            // the size configurePreviewSize chose.
            Camera.Size size = camera.getParameters().getPreviewSize();
            imageWidth = size.width;
            imageHeight = size.height;
            rgbBuffer = new int[imageWidth * imageHeight];
            // The back camera's frame is converted with rotation 90 and flag 0, the front camera's
            // with rotation 270 and flag 1.
            if (cameraFacing == 0) {
                FaceSDK.getARGBFromYUVimg(data, rgbBuffer, imageWidth, imageHeight, 90, 0);
            } else if (cameraFacing == 1) {
                FaceSDK.getARGBFromYUVimg(data, rgbBuffer, imageWidth, imageHeight, 270, 1);
            }

            // The tracker's error code only chooses the tip text; whether a frame is kept depends
            // solely on how many faces the tracker reports.
            FaceTracker.ErrCode error = faceTracker.face_verification(rgbBuffer, imageWidth, imageHeight,
                    FaceSDK.ImgType.ARGB,
                    FaceTracker.ActionType.RECOGNIZE, "baidu", "module", "sdk");
            String tipMessage = getErrorTip(error);
            mTipsTopView.setText(tipMessage);
            FaceInfo[] faces = faceTracker.get_TrackedFaceInfo();
            if (faces != null) {
                // Only frames with exactly one tracked face are stored; no face or several faces
                // leave bestImages unchanged.
                if (faces.length == 1) {

                    Logger.d("width=" + imageWidth + "\nheight=" + imageHeight);

                    // The raw NV21 preview data, not the rotated ARGB buffer, is encoded, so
                    // stored images keep the camera's unrotated orientation.
                    byte[] compressBefore_bytes = yuvToJpeg(data, imageWidth, imageHeight);
                    Logger.d("compressBefore_bytes.length=" + compressBefore_bytes.length / 1024);

                    // 调用本地压缩
                    byte[] compressAfter_bytes = ImageUtils.scaleAndCompress(compressBefore_bytes, 600, 800, 140 * 1024);
                    Logger.d("compressAfter_bytes.length=" + compressAfter_bytes.length / 1024);

                    // 根据bestImages的Map的大小判断保存第几张图片
                    int imageNum = bestImages.size();
                    // Frames are stored on successive qualifying callbacks with no pause between
                    // them, so capture can finish within three single-face frames.
                    if (imageNum == 0) {
                        bestImages.put("bestImage0", compressAfter_bytes);
                    } else if (imageNum == 1) {
                        bestImages.put("bestImage1", compressAfter_bytes);
                    } else if (imageNum == 2) {
                        bestImages.put("bestImage2", compressAfter_bytes);

                        // The third frame ends detection: analysis stops and the timeout is
                        // cancelled before it can fire.
                        detectIdle = true;
                        resetDetection();
                        // Taps stay blocked until the submit result arrives.
                        isClick = true;

                        mTipsTopView.setText("检测成功");
                        // Cancelling the slow ring animation lets completeAnimator run from
                        // wherever the progress stopped up to 360 in 300 ms.
                        if (rotateAnimator.isRunning()) {
                            rotateAnimator.cancel();
                        }

                        completeAnimator = ValueAnimator.ofInt(mFaceDetectRoundView.getProgress(), 360);
                        completeAnimator.setDuration(300);
                        completeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int fixedValue = (int) animation.getAnimatedValue();
                                mFaceDetectRoundView.setProgress(fixedValue);
                                // Submission starts from the animation update at 360, so it begins
                                // when the ring closes.
                                if (fixedValue == 360) {
                                    mTipsTopView.setText("正在实名");
                                    submitRealName();
                                }
                            }
                        });
                        completeAnimator.start();
                    }


                }
            }

        }
    };

    /**
     * Camera errors are received but ignored.
     */
    private Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int i, Camera camera) {
        }
    };

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Every surface size or format change, including the first after creation,
            // reconfigures and restarts the preview.
            if (holder.getSurface() != null) {
                startPreview();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    private Camera open() {
        // Returns the first camera whose facing equals cameraFacing, or camera 0 when none
        // matches, and records its index in cameraId; it returns null only when the device reports
        // no cameras. With camera 0 facing back and camera 1 facing front, cameraFacing 1 opens
        // index 1.
        Camera camera = null;
        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            return null;
        }

        int index = 0;
        while (index < numCameras) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(index, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                break;
            }
            index++;
        }

        if (index < numCameras) {
            camera = Camera.open(index);
            cameraId = index;
        } else {
            camera = Camera.open(0);
            cameraId = 0;
        }

        return camera;
    }

    public static byte[] yuvToJpeg(byte[] imageData, int mWidth, int mHeight) {
        // Encodes the whole NV21 frame at JPEG quality 100 and returns null if writing the stream
        // throws IOException.
        byte[] byteArray = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            YuvImage yuvImage = new YuvImage(imageData, ImageFormat.NV21, mWidth, mHeight, null);
            yuvImage.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 100, baos);
            byteArray = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    private void submitRealName() {

        // In trial mode no request is sent: the activity finishes at once with RESULT_OK and an
        // empty message.
        if (SampleApplicationLike.isTry) {
            Intent intent = new Intent();
            intent.putExtra("realNameMsg", "");
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        RealNameInsertBean mRealNameInsertBean = new RealNameInsertBean();
        mRealNameInsertBean.setOrdersNo(orderNo);
        mRealNameInsertBean.setMobile(phoneNo);

        // 证件信息不为空时填入证件信息
        try {
            // The try covers every identity field, so a birth date that fails to parse leaves the
            // earlier fields set and only the birthday unset.
            if (identityBean != null) {
                mRealNameInsertBean.setUserName(identityBean.getName().trim());
                mRealNameInsertBean.setCardNo(identityBean.getCardNo().trim());
                mRealNameInsertBean.setCardAddress(identityBean.getAddress().trim());
                mRealNameInsertBean.setAuthortity(identityBean.getAuthority().trim());
                mRealNameInsertBean.setCardValidity(identityBean.getPeriod().trim());
                // Gender is sent as "0" for 男 and as "1" for any other value.
                mRealNameInsertBean.setGender(identityBean.getSex().trim().equals("男") ? "0" : "1");
                mRealNameInsertBean.setNation(identityBean.getNation().trim());

                String dateOfBirth = "";
                String dateAfterFormat = "";
                if (!TextUtils.isEmpty(identityBean.getBirth())) {
                    dateOfBirth = identityBean.getBirth();
                    // Reformats the date, so 1990年01月05日 becomes 19900105; an empty birth date
                    // sends an empty string.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.getDefault());
                    Date date = sdf.parse(dateOfBirth);
                    SimpleDateFormat spf = new SimpleDateFormat("yyyyMMdd", java.util.Locale.getDefault());
                    dateAfterFormat = spf.format(date);
                }
                mRealNameInsertBean.setBirthday(dateAfterFormat);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 对比照片
        String comparePictureName1 = FileUtils.getFileName("photo1", phoneNo);
        String comparePictureName2 = FileUtils.getFileName("photo2", phoneNo);
        String comparePictureName3 = FileUtils.getFileName("photo3", phoneNo);

        // These keys match those written in onPreviewFrame, and this method is reached only after
        // the third frame is stored.
        byte[] imageBytes1 = bestImages.get("bestImage0");
        byte[] imageBytes2 = bestImages.get("bestImage1");
        byte[] imageBytes3 = bestImages.get("bestImage2");

        MultipartBody.Builder mMultipartBodyBuilder = new MultipartBody.Builder();
        mMultipartBodyBuilder.addFormDataPart("file1", comparePictureName1, RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes1));
        mRealNameInsertBean.setPhotoUrl(comparePictureName1);

        // Both literals in the first comparison are equal, so this branch always runs and all
        // three frames are attached with their names set in the request.
        if ("beijing".equals("beijing") || "beijing".equals("henan")) {
            mMultipartBodyBuilder.addFormDataPart("file2", comparePictureName2, RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes2));
            mMultipartBodyBuilder.addFormDataPart("file3", comparePictureName3, RequestBody.create(MediaType.parse("multipart/form-data"), imageBytes3));
            mRealNameInsertBean.setPhotoSecondUrl(comparePictureName2);
            mRealNameInsertBean.setPhotoThirdUrl(comparePictureName3);
        }

        MultipartBody requestBody = mMultipartBodyBuilder.build();

        // Several fields are copied from the intent unchanged; both completion times are taken
        // from the current date at submit.
        mRealNameInsertBean.setAvatarUrl(headImageFileName);
        mRealNameInsertBean.setHuotiPhotoUrl(comparePictureName1);
        // The match result is sent as the fixed text 人证一致, with an empty match value.
        mRealNameInsertBean.setPersonContrast("人证一致");
        mRealNameInsertBean.setHuotiMatchingVal("");
        mRealNameInsertBean.setLongitude(longitude);
        mRealNameInsertBean.setDimension(latitude);
        mRealNameInsertBean.setMobileBrand(AppHelper.getInstance().getBrand());
        mRealNameInsertBean.setModel(AppHelper.getInstance().getModel());
        mRealNameInsertBean.setVersion(AppHelper.getInstance().getRelease());
        mRealNameInsertBean.setImei(AppHelper.getInstance().getImei());
        mRealNameInsertBean.setImsi(AppHelper.getInstance().getImsi());
        mRealNameInsertBean.setPhoneNumber(AppHelper.getInstance().getPhoneNumber());
        mRealNameInsertBean.setOrderCreateTime(orderCreateTime);
        mRealNameInsertBean.setIdentityReadFinishTime(identityReadFinishTime);
        mRealNameInsertBean.setHuotiFinishTime(AppHelper.getInstance().getCurrentDate());
        mRealNameInsertBean.setPhotoFinishTime(AppHelper.getInstance().getCurrentDate());
        mRealNameInsertBean.setSelectCardTime(selectCardTime);
        mRealNameInsertBean.setSignatureUrl(signFileName);
        mRealNameInsertBean.setRealNameId(realNameId);
        mRealNameInsertBean.setSignTime(signTime);
        mRealNameInsertBean.setIdentityFrontFinishTime(identityFrontFinishTime);
        mRealNameInsertBean.setIdentityBackFinishTime(identityBackFinishTime);
        mRealNameInsertBean.setFrontPic(frontPic);
        mRealNameInsertBean.setBackPic(backPic);
        mRealNameInsertBean.setReadCardType(readCardType);
        mRealNameInsertBean.setRealityContrast(realityContrast);

        // The first condition always holds, so realNameInsertMultiPhoto is the call made and the
        // other service calls are not reached.
        requestWithProgress(("beijing".equals("beijing") || "beijing".equals("henan")) ?
                Api.getTokenService().realNameInsertMultiPhoto(requestBody, toJson(mRealNameInsertBean)) :
                ("beijing".equals("shandong") ? Api.getTokenService().realNameInsertShandong(requestBody, toJson(mRealNameInsertBean)) :
                        ("beijing".equals("ningxia") ? Api.getTokenService().realNameInsertNingxia(requestBody, toJson(mRealNameInsertBean)) :
                                Api.getTokenService().realNameInsert(requestBody, toJson(mRealNameInsertBean)))
        ), new ProgressObserver(FaceDetectActivity.this, true, false) {
            @Override
            protected void onDataReceived(String data) {
                // Every failure path below sets detectIdle and isClick back to idle so the start
                // button works again; the stored frames are kept until that next start.
                if (!TextUtils.isEmpty(data)) {

                    Gson mGson = new Gson();
                    RealNameInsertResultBean mRealNameInsertResultBean = mGson.fromJson(data, RealNameInsertResultBean.class);

                    if (null != mRealNameInsertResultBean) {

                        String realNameCode = mRealNameInsertResultBean.getRealNameCode();
                        // This local shadows the realNameId field, so the id returned to the
                        // caller is the server's rather than the one received in the intent.
                        String realNameId = mRealNameInsertResultBean.getRealNameId();
                        String realNameMsg = mRealNameInsertResultBean.getRealNameMsg();

                        if (!TextUtils.isEmpty(realNameCode)) {

                            // Neither region comparison matches, so the final branch is the one
                            // that runs, and only code "200" counts as success there.
                            if ("beijing".equals("hebei")) { // 河北

                                if (realNameCode.equals("200") || realNameCode.equals("201")) {

                                    Intent intent = new Intent();
                                    intent.putExtra("source", "takePhoto");
                                    intent.putExtra("mobile", phoneNo);
                                    intent.putExtra("realNameId", realNameId);
                                    intent.putExtra("realNameCode", realNameCode);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    detectIdle = true;
                                    isClick = false;
                                    mTipsTopView.setText(realNameMsg);
                                    ToastUtils.toast(realNameMsg);
                                }

                            } else if ("beijing".equals("shandong")) { // 山东

                                if (realNameCode.equals("200")) {

                                    Intent intent = new Intent();
                                    intent.putExtra("source", "takePhoto");
                                    intent.putExtra("mobile", phoneNo);
                                    intent.putExtra("realNameId", realNameId);
                                    intent.putExtra("realNameCode", realNameCode);
                                    intent.putExtra("realNameMsg", realNameMsg);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    detectIdle = true;
                                    isClick = false;
                                    mTipsTopView.setText(realNameMsg);
                                    ToastUtils.toast(realNameMsg);
                                }

                            } else {

                                // On success the mobile number, server id, code and message go
                                // back to the caller and the screen closes.
                                if (realNameCode.equals("200")) {
                                    Intent intent = new Intent();
                                    intent.putExtra("source", "takePhoto");
                                    intent.putExtra("mobile", phoneNo);
                                    intent.putExtra("realNameId", realNameId);
                                    intent.putExtra("realNameCode", realNameCode);
                                    intent.putExtra("realNameMsg", realNameMsg);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    detectIdle = true;
                                    isClick = false;
                                    mTipsTopView.setText(realNameMsg);

                                }
                            }

                        } else {
                            detectIdle = true;
                            isClick = false;
                            mTipsTopView.setText("返回数据错误");

                        }

                    } else {
                        detectIdle = true;
                        isClick = false;
                        mTipsTopView.setText("返回数据错误");

                    }

                } else {
                    detectIdle = true;
                    isClick = false;
                    mTipsTopView.setText("返回数据错误");

                }

            }

            @Override
            public void onError(Throwable e) {
                // After the base handling, the flags are reset so the user can retry.
                super.onError(e);

                detectIdle = true;
                isClick = false;
            }
        });

    }

    private String getErrorTip(FaceTracker.ErrCode code) {
        // Codes with empty branches (data not ready, incomplete face, unknown type) keep this
        // default tip, as does any code not listed.
        String result = getString(R.string.detect_face_in);
        if (code == FaceTracker.ErrCode.YAW_OUT_OF_LEFT_MAX_RANGE) {
            result = "头部偏左";
        } else if (code == FaceTracker.ErrCode.YAW_OUT_OF_RIGHT_MAX_RANGE) {
            result = "头部偏右";
        } else if (code == FaceTracker.ErrCode.DATA_HIT_LAST
                || code == FaceTracker.ErrCode.DATA_HIT_ONE
                || code == FaceTracker.ErrCode.DATA_NOT_READY) {
        } else if (code == FaceTracker.ErrCode.OK) {
            result = "正在检测";
        } else if (code == FaceTracker.ErrCode.FACE_NOT_COMPLETE) {
        } else if (code == FaceTracker.ErrCode.IMG_BLURED) {
            result = "图像模糊";
        } else if (code == FaceTracker.ErrCode.POOR_ILLUMINATION) {
            result = "光线不足";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_CHIN_CONTOUR) {
            result = "下颚有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_LEFT_CONTOUR) {
            result = "左脸颊有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_RIGHT_CONTOUR) {
            result = "右脸颊有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_LEFT_EYE) {
            result = "左眼有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_RIGHT_EYE) {
            result = "右眼有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_MOUTH) {
            result = "嘴巴有遮挡";
        } else if (code == FaceTracker.ErrCode.OCCLUSION_NOSE) {
            result = "鼻子有遮挡";
        } else if (code == FaceTracker.ErrCode.UNKNOW_TYPE) {
        }
        return result;
    }

    private int calculateDisplayOrientation(Context context) {
        // Combines the display rotation with the opened camera's mounting orientation. For a front
        // camera the sum is taken and then inverted: orientation 270 at rotation 0 gives 270, then
        // 90. For a back camera the difference is used: orientation 90 at rotation 0 gives 90.
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // This value is used only when APIUtils.hasGingerbread() is false; for example, a display
        // rotation of 90 gives 270.
        int result = (0 - degrees + 360) % 360;
        if (APIUtils.hasGingerbread()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
        }
        return result;
    }

    @Override
    public void initView2() {
        // Keeps the screen on while this window is shown so it does not dim during capture.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 用户使用日志收集组件初始化
        Ast.getInstance().init(this.getApplicationContext(), "3.1.0.0", "facenormal");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending timeout so its onFinish cannot toast or touch the flags after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }
}
