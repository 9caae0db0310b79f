/*
 * Runs the photo step of real-name verification: it shows a camera preview, takes one picture,
 * compresses it and uploads it with the identity and order data from the launching intent, then
 * returns the result to the caller. onCreate reads the extras and builds the SurfaceView, and the
 * lifecycle methods open the camera in startPreview and release it in stopPreview. A tap on the
 * capture button starts a progress ring and takePicture, whose callback fills the ring and calls
 * uploadRealName. That chains compressImage, which stores the bytes in imageMap, before
 * buildRealNameRequest, which reads them back. The isClick flag blocks camera switching and new
 * captures while a capture or upload is pending.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import com.baidu.idl.face.platform.utils.APIUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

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
import net.welrelia.tongxinbang.ui.view.FaceDetectRoundView;
import net.welrelia.tongxinbang.utils.CameraUtil;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.ImageUtils;
import net.welrelia.tongxinbang.utils.ScreenUtils;
import net.welrelia.tongxinbang.utils.ToastUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 实名的拍照界面
 */
public class PhotoDetectActivity extends BaseActivity {
  @BindView(R.id.detect_surface_layout)
  FrameLayout mFrameLayout;
  @BindView(R.id.detect_top_tips)
  TextView mTipsTopView;
  @BindView(R.id.detect_face_round)
  FaceDetectRoundView mFaceDetectRoundView;
  /**
   * Fills the ring from 0 to 270 while the picture is being taken; pictureCallback animates the
   * remaining 90 up to 360.
   */
  public ValueAnimator rotateAnimator = ValueAnimator.ofInt(0, 270);
  public ValueAnimator progressAnimator = null;

  /**
   * Null whenever no camera is held; stopPreview releases and clears it, and startPreview opens it
   * on demand.
   */
  protected Camera mCamera;
  private SurfaceHolder mSurfaceHolder;
  private SurfaceView mSurfaceView;

  /**
   * Read once per opened camera and reset with it, so a switched camera starts from its own
   * parameters.
   */
  protected Camera.Parameters cameraParameters;

  /**
   * Requested facing; open falls back to camera 0 when no camera has it, and cameraId records
   * which index was really opened.
   */
  private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
  protected int cameraId;
  /**
   * Set when a capture starts and reset only on a failed response or an error; while true, switch
   * taps are ignored and capture taps only show a toast.
   */
  private boolean isClick = false;

  /**
   * Carries the compressed picture from compressImage to buildRealNameRequest under the key
   * "bestImage0".
   */
  private Map<String, byte[]> imageMap = new HashMap<>();

  private String phoneNo = ""; // 移动电话
  private String orderNo = ""; // 订单号
  private String headImageFileName = ""; // 头像
  private String orderCreateTime = ""; // 订单生成时间
  private String identityReadFinishTime = ""; // 成功读取身份证信息的时间
  private String selectCardTime = ""; // 选卡时选卡时间
  private String signFileName = ""; // 签字分割图url
  private String realNameId; // 实名Id

  private IdentityBean identityBean;
  private String signTime = ""; // 签名时间;
  private String identityFrontFinishTime = ""; // 身份证正面读取完成时间
  private String identityBackFinishTime = ""; // 身份证反面读取完成时间
  private String frontPic = ""; // 身份证正面的url
  private String backPic = ""; // 身份证反面的url
  private String readCardType = ""; // 客户使用何种途径输入的身份证信息
  /**
   * realityContrast is not read from the intent, so the request sends its initial empty value.
   */
  private String realityContrast = ""; // 现实比对


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitleText("实名认证");
    setContentLayout(R.layout.activity_face_detect);

    Intent intent = getIntent();
    // "0" selects the front camera and "1" the back one; a missing, empty or other value keeps the
    // front default.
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
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
      } else if (mIsFront.equals("1")) {
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
      }
    }

    mSurfaceView = new SurfaceView(this);
    mSurfaceHolder = mSurfaceView.getHolder();
    mSurfaceHolder.setSizeFromLayout();
    mSurfaceHolder.addCallback(surfaceCallback);

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    // The surface takes three quarters of the screen on each axis, centered; on a 1080x1920 screen
    // that is 810x1440.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (width * 0.75f),
        (int) (height * 0.75f), Gravity.CENTER);
    mSurfaceView.setLayoutParams(params);
    mFrameLayout.addView(mSurfaceView);

    rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        mFaceDetectRoundView.setProgress(progress);
      }
    });
    // Over 6000 ms with deceleration, the ring slows as it nears 270 and stays there if the
    // picture takes longer.
    rotateAnimator.setDuration(6000);
    rotateAnimator.setInterpolator(new DecelerateInterpolator());
  }

  @Override
  protected void onStart() {
    super.onStart();
    startLocation();
  }


  @Override
  public void onResume() {
    super.onResume();
    mTipsTopView.setText(R.string.detect_face_in);
    // On the first resume the surface may not exist yet; surfaceChanged calls startPreview again
    // once it has a size, attaching the display to the opened camera.
    startPreview();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The camera is released on pause, and onResume reopens it.
    stopPreview();
  }

  @Override
  public void onStop() {
    stopLocation();
    super.onStop();
    // After onPause has already released the camera, this call only removes the surface callback
    // again.
    stopPreview();
  }

  @OnClick({R.id.detect_button, R.id.detect_face_change})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.detect_face_change:
        // Switching releases the current camera and opens one of the other facing with fresh
        // parameters, which is why both stop and start are called.
        if (!isClick) {
          if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
          } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
          }
          stopPreview();
          startPreview();
        }
        break;
      case R.id.detect_button:
        if (!isClick) {
          // Without a camera the tap does nothing and isClick stays false, so the user can tap
          // again.
          if (mCamera == null) {
            break;
          }
          isClick = true;
          mTipsTopView.setText(R.string.detect_face_in);
          rotateAnimator.start();
          mCamera.takePicture(null, null, pictureCallback);
        } else {
          ToastUtils.toast("认证中...");
        }
        break;
    }
  }

  @Override
  public void initView2() {

  }

  private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
      // The Camera API stops the preview after taking a picture, so it is restarted here to keep
      // the image live for a retake if the upload fails.
      mCamera.startPreview();
      if (rotateAnimator.isRunning()) {
        rotateAnimator.cancel();
      }
      // Starts from wherever the first animation stopped, e.g. 200, and runs to 360 in 300 ms.
      progressAnimator = ValueAnimator.ofInt(mFaceDetectRoundView.getProgress(), 360);
      progressAnimator.setDuration(300);
      progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int progress = (int) animation.getAnimatedValue();
          mFaceDetectRoundView.setProgress(progress);
          // The upload starts from the animation update that reaches 360, so the ring is full
          // before the request begins.
          if (progress == 360) {
            mTipsTopView.setText("正在实名");
            uploadRealName(data);
          }
        }
      });
      progressAnimator.start();
    }
  };

  private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      if (holder.getSurface() == null) {
        return;
      }
      startPreview();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
  };

  private void startPreview() {
    // Re-registers the surface callback that stopPreview removed, so a later surfaceChanged can
    // restart the preview.
    if (mSurfaceView != null && mSurfaceView.getHolder() != null) {
      mSurfaceHolder = mSurfaceView.getHolder();
      mSurfaceHolder.addCallback(surfaceCallback);
    }
    if (mCamera == null) {
      // A failed open is only logged; mCamera stays null and the rest of the method is skipped.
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
      adjustPreviewSize();
      int degrees = getDisplayRotation(this);
      // The preview angle of a front camera is mirrored, so the saved JPEG uses the sensor-based
      // angle instead. A back camera uses the same angle for both.
      Camera.CameraInfo info = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, info);
      // For example, with degrees 90 the front camera saves its JPEG at (360-90)%360 = 270 and the
      // back camera at 90.
      int pictureDegrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
          ? (360 - degrees) % 360 : degrees;
      cameraParameters.set("rotation", pictureDegrees);
      cameraParameters.setPictureFormat(ImageFormat.JPEG);
      mCamera.setParameters(cameraParameters);
      mCamera.setDisplayOrientation(degrees);
      try {
        mCamera.setPreviewDisplay(mSurfaceHolder);
        // Stopping first means a call on a running preview restarts it with the new parameters and
        // orientation.
        mCamera.stopPreview();
        mCamera.startPreview();
      } catch (Exception e) {
        e.printStackTrace();
        // If attaching the surface or starting the preview fails, the camera is released so the
        // next startPreview opens it anew.
        mCamera.release();
        mCamera = null;
      }
    }
  }

  /**
   * Logs the chosen size swapped so its orientation matches the screen. For example, 1920x1080 on
   * a 1080x1920 screen is logged as 1080x1920. The camera gets the size as reported. The same size
   * is used for preview and picture.
   */
  private void adjustPreviewSize() {
    if (cameraParameters == null) return;

    Point windowSize = ScreenUtils.getScreenSize(context);
    // CameraUtil picks the size from the camera's parameters and the screen size.
    Point optimalSize = CameraUtil.getInstance().getOptimalPreviewSize(cameraParameters, windowSize);
    Point cameraSize = optimalSize;
    boolean isFullScreen = windowSize.x < windowSize.y;
    boolean isSizeOverturned = optimalSize.x < optimalSize.y;
    if (isFullScreen != isSizeOverturned) {
      optimalSize = new Point(optimalSize.y, optimalSize.x);
    }
    Logger.d("mPreviewSizeOnScreen.x=" + optimalSize.x + "\n" + "mPreviewSizeOnScreen.y=" + optimalSize.y);

    cameraParameters.setPreviewSize(cameraSize.x, cameraSize.y);
    cameraParameters.setPictureSize(cameraSize.x, cameraSize.y);
  }

  private void stopPreview() {
    if (mCamera != null) {
      try {
        mCamera.stopPreview();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        mCamera.release();
        mCamera = null;
        cameraParameters = null;
      }
    }
    if (mSurfaceHolder != null) {
      // Removing the callback keeps surface changes from reopening the camera after release;
      // startPreview adds it back.
      mSurfaceHolder.removeCallback(surfaceCallback);
    }
  }


  /**
   * 开启摄像头，找不到所需朝向时开启 0 号摄像头
   */
  private Camera open() {
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    // 获取摄像头个数
    int numCameras = Camera.getNumberOfCameras();
    // With no camera this returns null, and startPreview then does nothing.
    if (numCameras == 0) {
      return null;
    }
    int index = 0;
    // Scans indices in order and stops at the first camera whose facing matches; if none does,
    // index ends equal to numCameras.
    while (index < numCameras) {
      Camera.getCameraInfo(index, cameraInfo);
      if (cameraInfo.facing == cameraFacing) {
        break;
      }
      index++;
    }

    Camera camera;
    if (index < numCameras) {
      camera = Camera.open(index);
      // cameraId is read by startPreview and getDisplayRotation to fetch this same camera's info.
      cameraId = index;
    } else {
      camera = Camera.open(0);
      cameraId = 0;
    }
    return camera;
  }


  private void uploadRealName(byte[] data) {
    // In try mode no upload is made; the activity returns RESULT_OK with an empty realNameMsg at
    // once.
    if (SampleApplicationLike.isTry) {
      Intent intent = new Intent();
      intent.putExtra("realNameMsg", "");
      setResult(Activity.RESULT_OK, intent);
      finish();
    } else {
      Observable<HttpResult> observable = compressImage(data);
      if (observable != null) {
        // The upload runs as a chain: first compressImage, then the request built by
        // buildRealNameRequest; onDataReceived gets the response body as a string.
        requestChainedWithProgress(observable, new Function<HttpResult, ObservableSource<HttpResult>>() {
          @Override
          public ObservableSource<HttpResult> apply(@NonNull HttpResult httpResult) throws Exception {
            return buildRealNameRequest();
          }
        }, new ProgressObserver(this, true, false) {
          @Override
          protected void onDataReceived(String data) {
            // Only a non-empty body that parses to a bean with a non-empty realNameCode leads to a
            // result or a message; any other response changes nothing here.
            if (!TextUtils.isEmpty(data)) {
              RealNameInsertResultBean bean = new Gson().fromJson(data, RealNameInsertResultBean.class);
              if (bean != null) {

                String realNameCode = bean.getRealNameCode();
                String realNameId = bean.getRealNameId();
                String realNameMsg = bean.getRealNameMsg();

                if (!TextUtils.isEmpty(realNameCode)) {
                  // Two fixed strings are compared here and they differ, so the else branch
                  // applies: only code "200" counts as success, and realNameMsg is returned too.
                  // The first branch would also accept "201".
                  if ("beijing".equals("hebei")) {
                    if (realNameCode.equals("200") || realNameCode.equals("201")) {
                      Intent intent = new Intent();
                      intent.putExtra("source", "takePhoto");
                      intent.putExtra("mobile", phoneNo);
                      intent.putExtra("realNameId", realNameId);
                      intent.putExtra("realNameCode", realNameCode);
                      setResult(Activity.RESULT_OK, intent);
                      finish();
                    } else {
                      // On failure the capture button is unlocked and the server message is shown
                      // both in the tip line and as a toast, so the user can retake.
                      isClick = false;
                      mTipsTopView.setText(realNameMsg);
                      ToastUtils.toast(realNameMsg);
                    }
                  } else { // 山东 and every other province
                    if (realNameCode.equals("200")) {
                      Intent intent = new Intent();
                      intent.putExtra("source", "takePhoto");
                      intent.putExtra("mobile", phoneNo);
                      intent.putExtra("realNameId", realNameId);
                      intent.putExtra("realNameCode", realNameCode);
                      intent.putExtra("realNameMsg", realNameMsg);
                      setResult(Activity.RESULT_OK, intent);
                      finish();
                    } else {
                      isClick = false;
                      mTipsTopView.setText(realNameMsg);
                      ToastUtils.toast(realNameMsg);
                    }
                  }
                }
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // A network or processing error also unlocks the capture button.
            isClick = false;
          }
        });
      }
    }
  }

  /**
   * 压缩图片
   */
  private Observable<HttpResult> compressImage(byte[] data) {
    // The mapping runs when the chain is subscribed, not when this method is called.
    return Observable.just(data).map(new Function<byte[], HttpResult>() {
      @Override
      public HttpResult apply(@NonNull byte[] bytes) throws Exception {
        // The picture is passed through ImageUtils.scaleAndCompress with 600, 800 and 140 * 1024,
        // which is 143,360.
        byte[] imageData = ImageUtils.scaleAndCompress(bytes, 600, 800, 140 * 1024);
        imageMap.put("bestImage0", imageData);
        // The empty HttpResult only moves the chain on; the image itself travels through imageMap.
        return new HttpResult();
      }
    });
  }


  /**
   * 实名认证
   */

  private Observable<HttpResult> buildRealNameRequest() {

    RealNameInsertBean bean = new RealNameInsertBean();
    bean.setOrdersNo(orderNo);
    bean.setMobile(phoneNo);
    try {
      // Without identityBean the card holder fields stay unset.
      if (identityBean != null) {
        bean.setUserName(identityBean.getName().trim());
        bean.setCardNo(identityBean.getCardNo().trim());
        bean.setCardAddress(identityBean.getAddress().trim());
        bean.setAuthortity(identityBean.getAuthority().trim());
        bean.setCardValidity(identityBean.getPeriod().trim());
        // Gender "男" becomes "0"; any other value becomes "1".
        bean.setGender(identityBean.getSex().trim().equals("男") ? "0" : "1");
        bean.setNation(identityBean.getNation().trim());
        String date = "";
        String birthDate = identityBean.getBirth();
        if (!TextUtils.isEmpty(birthDate)) {
          // For example, "1990年01月02日" is parsed and formatted as "19900102"; an empty birth date
          // sends "". A ParseException skips setBirthday, while the card fields set before it
          // stay.
          Date datetime = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(birthDate);
          date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(datetime);
        }
        bean.setBirthday(date);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // The same file name names the uploaded part "file1" and is sent as photoUrl and
    // huotiPhotoUrl, tying the JSON record to the uploaded image.
    String fileName = FileUtils.getFileName("photo1", phoneNo);
    byte[] stream = imageMap.get("bestImage0");
    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), stream);

    MultipartBody.Builder imageBodyBuilder = new MultipartBody.Builder();
    imageBodyBuilder.addFormDataPart("file1", fileName, body);

    bean.setPhotoUrl(fileName);

    MultipartBody imageBody = imageBodyBuilder.build();
    bean.setAvatarUrl(headImageFileName);
    bean.setHuotiPhotoUrl(fileName);
    bean.setPersonContrast("人证一致");
    bean.setHuotiMatchingVal("");
    // longitude and latitude are inherited fields; latitude is sent as the dimension field.
    bean.setLongitude(longitude);
    bean.setDimension(latitude);
    bean.setMobileBrand(AppHelper.getInstance().getBrand());
    bean.setModel(AppHelper.getInstance().getModel());
    bean.setVersion(AppHelper.getInstance().getRelease());
    bean.setImei(AppHelper.getInstance().getImei());
    bean.setImsi(AppHelper.getInstance().getImsi());
    bean.setPhoneNumber(AppHelper.getInstance().getPhoneNumber());
    bean.setOrderCreateTime(orderCreateTime);
    bean.setIdentityReadFinishTime(identityReadFinishTime);
    // Both finish times are taken when the request is built, after compression.
    bean.setHuotiFinishTime(AppHelper.getInstance().getCurrentDate());
    bean.setPhotoFinishTime(AppHelper.getInstance().getCurrentDate());
    bean.setSelectCardTime(selectCardTime);
    bean.setSignatureUrl(signFileName);
    bean.setRealNameId(realNameId);
    bean.setSignTime(signTime);
    bean.setIdentityFrontFinishTime(identityFrontFinishTime);
    bean.setIdentityBackFinishTime(identityBackFinishTime);
    bean.setFrontPic(frontPic);
    bean.setBackPic(backPic);
    bean.setReadCardType(readCardType);
    bean.setRealityContrast(realityContrast);
    // The endpoint is chosen by comparing the fixed "beijing" with province names; neither
    // matches, so insertRealName is called.
    if ("beijing".equals("shandong")) {
      // 山东地区
      return Api.getTokenService().insertRealNameShandong(imageBody, toJson(bean));
    } else if ("beijing".equals("ningxia")) {
      return Api.getTokenService().insertRealNameNingxia(imageBody, toJson(bean));
    } else {
      return Api.getTokenService().insertRealName(imageBody, toJson(bean));
    }
  }


  /**
   * Returns the angle used for the preview display; startPreview derives the JPEG rotation from it. Example for the
   * front camera with orientation 270 at display rotation 0: (270+0)%360=270, then
   * (360-270)%360=90. Example for the back camera with orientation 90 at rotation 90:
   * (360+90-90)%360=0.
   */
  private int getDisplayRotation(Context context) {
    int i = 0;
    switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay().getRotation()) {
      case Surface.ROTATION_0:
        i = 0;
        break;
      case Surface.ROTATION_90:
        i = 90;
        break;
      case Surface.ROTATION_180:
        i = 180;
        break;
      case Surface.ROTATION_270:
        i = 270;
        break;
    }
    // Kept only when the Gingerbread check fails: for example, rotation 90 gives (360+0-90)%360 =
    // 270.
    int result = (360 + 0 - i) % 360;
    if (APIUtils.hasGingerbread()) {
      android.hardware.Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
      Camera.getCameraInfo(cameraId, cameraInfo);
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        result = (cameraInfo.orientation + i) % 360;
        result = (360 - result) % 360;
      } else {
        result = (360 + cameraInfo.orientation - i) % 360;
      }
    }
    return result;
  }


}
