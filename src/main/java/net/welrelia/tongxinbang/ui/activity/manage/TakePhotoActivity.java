/*
 * Captures a photo with the Camera API, compresses it as a JPEG toward 140 KB and uploads it with
 * the real-name record built up on earlier screens. onCreate copies those earlier values from the
 * launching Intent, asks for camera permission, and wires the surface and button listeners. The
 * camera is opened by onResume or by the permission callback, and it is previewed once both the
 * camera and the surface holder exist. A shutter tap, acted on only while previewing is true,
 * takes the picture, fills a RealNameInsertBean and sends the bean and the photo together as one
 * request. A "200" result code finishes with RESULT_OK and the server's realNameId; any other
 * result shows a message and leaves the retry button to reopen the camera.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.HttpResult;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertBean;
import net.welrelia.tongxinbang.model.bean.RealNameInsertResultBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.CameraUtil;
import net.welrelia.tongxinbang.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TakePhotoActivity extends BaseActivity {
    @BindView(R.id.take_photo_CameraView)
    SurfaceView mCameraView;
    @BindView(R.id.take_photo)
    ImageView takePhoto;
    @BindView(R.id.take_photo_ImageView)
    ImageView take_photo_ImageView;
    @BindView(R.id.take_photo_retry)
    Button take_photo_retry;
    @BindView(R.id.take_photo_error_readme)
    TextView take_photo_error_readme;
    @BindView(R.id.take_photo_head1)
    ImageView take_photo_head1;
    @BindView(R.id.take_photo_readme)
    TextView take_photo_readme;
    /**
     * Passed to Camera.open and also to the rotation and display-orientation helpers, so the
     * preview and the saved bitmap are turned for the same camera; 0 is the first camera the
     * device reports.
     */
    private int cameraId = 0;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * True only between a successful startPreview and either a capture or releaseCamera; the
     * shutter listener checks it, so a tap with no running preview does nothing.
     */
    private boolean previewing = false;

    /**
     * Holds the final compressed JPEG: the same bytes are shown in take_photo_ImageView and sent
     * as the upload part.
     */
    private byte[] photoBytes;
    /**
     * The fields from here down are overwritten in onCreate from Intent extras, and getStringExtra
     * returns null for a missing key, so the empty-string defaults do not survive when the caller
     * omits an extra.
     */
    private String phoneNo = "";
    private String orderNo = "";
    private IdentityBean identityInfo;
    private String headImageFileName = "";
    private String huotiFileName = "";
    /**
     * Rebuilt on each capture and used both as the bean's photoUrl and as the multipart file name,
     * so the two always carry the same name.
     */
    private String photoFileName = "";
    private String orderCreateTime = "";
    private String identityReadFinishTime = "";
    private String identityFrontFinishTime = "";
    private String identityBackFinishTime = "";
    private String huotiFinishTime = "";
    /**
     * Stamped inside the capture callback, just before the upload is built, not when the activity
     * opens.
     */
    private String photoFinishTime = "";
    private String selectCardTime = "";
    private String huotiMatchingVal = "";
    private String signFileName = "";
    private String realNameId;
    private String signTime = "";
    private String frontPic="";
    private String backPic="";
    private String readCardType = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("拍照");
        setContentLayout(R.layout.activity_take_photo);
        // The result comes back to the request's callback,
        // permissionListener.
        AndPermission.with(this)
                .requestCode(100)
                .permission(Manifest.permission.CAMERA)
                .rationale(rationaleListener).callback(permissionListener)
                .send();
        // Extra keys must match the sender's spelling exactly; the key for huotiFileName is
        // "huoTiFileName".
        Intent intent = getIntent();
        identityInfo = intent.getParcelableExtra("identityBean");
        phoneNo = intent.getStringExtra("phoneNo");
        orderNo = intent.getStringExtra("orderNo");
        headImageFileName = intent.getStringExtra("headImageFileName");
        huotiFileName = intent.getStringExtra("huoTiFileName");
        huotiMatchingVal = intent.getStringExtra("huotiMatchingVal");
        signFileName = intent.getStringExtra("signFileName");
        realNameId = intent.getStringExtra("realNameId");
        orderCreateTime = intent.getStringExtra("orderCreateTime");
        identityReadFinishTime = intent.getStringExtra("identityReadFinishTime");
        identityFrontFinishTime = intent.getStringExtra("identityFrontFinishTime");
        identityBackFinishTime = intent.getStringExtra("identityBackFinishTime");
        huotiFinishTime = intent.getStringExtra("huotiFinishTime");
        selectCardTime = intent.getStringExtra("selectCardTime");
        signTime = intent.getStringExtra("signTime");
        frontPic=intent.getStringExtra("frontPic");
        backPic=intent.getStringExtra("backPic");
        readCardType=intent.getStringExtra("readCardType");
        // The holder exists from here on, but its surface is usable only after surfaceCreated
        // fires, which is why startPreview is also called from that callback.
        surfaceHolder = mCameraView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Covers the case where onResume or the permission callback opened the camera
                // before the surface was ready; if camera is still null, startPreview does
                // nothing.
                startPreview(camera, surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // configureCamera changes the preview size, which the Camera API allows only while
                // the preview is stopped, so the running preview is halted before it is restarted
                // for the new surface size.
                if (camera != null) {
                    camera.stopPreview();
                }
                startPreview(camera, surfaceHolder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Releasing here keeps the camera from drawing into a surface that no longer
                // exists; onResume reopens it because camera is then null.
                releaseCamera();
            }
        });

        takePhoto.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                // Android's camera stops its preview after takePicture, so one capture is allowed
                // per preview and the retry button restarts it.
                if (previewing) {
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] bytes, Camera camera) {
                            previewing = false;
                            take_photo_head1.setVisibility(View.GONE);
                            take_photo_readme.setVisibility(View.GONE);
                            takePhoto.setVisibility(View.GONE);
                            take_photo_ImageView.setVisibility(View.VISIBLE);
                            take_photo_retry.setVisibility(View.VISIBLE);
                            take_photo_error_readme.setVisibility(View.VISIBLE);
                            photoFileName = FileUtils.getFileName("photo", phoneNo);


                            // JPEG quality starts at 100 and is lowered only if the first encoding
                            // is too large.
                            int options = 100;
                            Bitmap photoImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            Bitmap rotatedImage = CameraUtil.getInstance().rotateBitmap(cameraId, photoImage);
                            ByteArrayOutputStream photoImageOutput = new ByteArrayOutputStream();
                            rotatedImage.compress(Bitmap.CompressFormat.JPEG, options, photoImageOutput);
                            // Lower the JPEG quality step by step until the photo fits into 140 KB
                            while (photoImageOutput.toByteArray().length > 140 * 1024) {
                                // reset discards the previous attempt, so each pass measures only
                                // the newest encoding.
                                photoImageOutput.reset();
                                options -= 5;
                                // Quality never goes below 5, and at 5 the loop exits even if the
                                // result is still over 140 KB. For example, if quality 100 gives
                                // 300 KB, 95 gives 200 KB and 90 gives 130 KB, the loop stops at
                                // 90.
                                if (options <= 5) options = 5;
                                rotatedImage.compress(Bitmap.CompressFormat.JPEG, options, photoImageOutput);
                                if (options == 5)
                                    break;
                            }
                            photoBytes = photoImageOutput.toByteArray();
                            // The decoded original is freed once its rotated copy has been
                            // encoded; from here on only the JPEG bytes are used.
                            photoImage.recycle();
                            Logger.d("photoImageByte=" + (float) photoBytes.length / 1024f / 1024f + "\noptions=" + options);
                            // Displays the compressed bytes, exactly what will be uploaded,
                            // cropped to fill the view.
                            Glide.with(context.getApplicationContext()).load(photoBytes).centerCrop().into(take_photo_ImageView);

                            final RealNameInsertBean bean = new RealNameInsertBean();
                            bean.setOrdersNo(orderNo);
                            bean.setMobile(phoneNo);
                            try {
                                // Identity fields are copied only when an IdentityBean came with
                                // the Intent; otherwise the bean carries just the order, phone,
                                // file names, timings and device data.
                                if (identityInfo != null) {
                                    bean.setUserName(identityInfo.getName().trim());
                                    bean.setCardNo(identityInfo.getCardNo().trim());
                                    bean.setCardAddress(identityInfo.getAddress().trim());
                                    bean.setAuthortity(identityInfo.getAuthority().trim());
                                    bean.setCardValidity(identityInfo.getPeriod().trim());
                                    // Gender becomes "0" only when the trimmed sex text equals
                                    // that one literal; any other text becomes "1".
                                    bean.setGender(identityInfo.getSex().trim().equals("男") ? "0" : "1");
                                    bean.setNation(identityInfo.getNation().trim());
                                    String birth = identityInfo.getBirth();
                                    String birthTime = "";
                                    if (!TextUtils.isEmpty(birth)) {
                                        // Converts the long date form to a compact one, so
                                        // "1990年05月01日" becomes "19900501"; an empty birth leaves
                                        // the birthday as "".
                                        Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(birth);
                                        birthTime = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                                    }
                                    bean.setBirthday(birthTime);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            bean.setAvatarUrl(headImageFileName);
                            bean.setPhotoUrl(photoFileName);
                            bean.setHuotiPhotoUrl(huotiFileName);
                            // Fixed comparison-result string, sent with every record from this
                            // screen.
                            bean.setPersonContrast("人证一致");
                            bean.setHuotiMatchingVal(huotiMatchingVal);
                            // longitude and latitude are not declared here; they come from the
                            // base class, and whatever values it holds at capture time are sent.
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
                            bean.setHuotiFinishTime(huotiFinishTime);
                            // Timestamp of this capture, kept in the field as well as sent.
                            photoFinishTime = AppHelper.getInstance().getCurrentDate();
                            bean.setPhotoFinishTime(photoFinishTime);
                            bean.setSelectCardTime(selectCardTime);
                            bean.setSignatureUrl(signFileName);
                            bean.setRealNameId(realNameId);
                            bean.setSignTime(signTime);
                            bean.setIdentityFrontFinishTime(identityFrontFinishTime);
                            bean.setIdentityBackFinishTime(identityBackFinishTime);
                            bean.setFrontPic(frontPic);
                            bean.setBackPic(backPic);
                            bean.setReadCardType(readCardType);

                            // The photo bytes become a single form part named "file1" with
                            // photoFileName as its file name; the bean travels separately as JSON
                            // through toJson.
                            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoBytes);
                            MultipartBody.Builder builder = new MultipartBody.Builder();
                            builder.addFormDataPart("file1", photoFileName, fileBody);
                            MultipartBody multipartBody = builder.build();
                            Observable<HttpResult> observable = Api.getTokenService().insertRealName(multipartBody, toJson(bean));
                            // requestWithProgress comes from the base class; the response text
                            // arrives in onDataReceived.
                            requestWithProgress(observable, new ProgressObserver(TakePhotoActivity.this, true, false) {
                                @Override
                                protected void onDataReceived(String json) {
                                    // Only non-empty JSON that parses to a bean with a non-empty
                                    // realNameCode reaches the code check; every other case falls
                                    // through to the fixed error text at the end.
                                    if (!TextUtils.isEmpty(json)) {
                                        RealNameInsertResultBean resultBean = new Gson().fromJson(json, RealNameInsertResultBean.class);
                                        if (resultBean != null) {
                                            String realNameCode = resultBean.getRealNameCode();
                                            if (!TextUtils.isEmpty(realNameCode)) {
                                                // "200" is the only success code. The caller gets
                                                // RESULT_OK with source "takePhoto", the mobile
                                                // number and the realNameId returned by the server,
                                                // a local that shadows the field of the same name.
                                                if (realNameCode.equals("200")) {
                                                    String realNameId = resultBean.getRealNameId();
                                                    Intent intent = new Intent();
                                                    intent.putExtra("source", "takePhoto");
                                                    intent.putExtra("mobile", phoneNo);
                                                    intent.putExtra("realNameId", realNameId);
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                    return;
                                                } else {
                                                    // Any other code shows the server's own message; the
                                                    // photo stays on screen and the retry button is
                                                    // already visible.
                                                    take_photo_error_readme.setText(resultBean.getRealNameMsg());
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    take_photo_error_readme.setText("返回数据错误");
                                }
                            });
                        }
                    });
                    // Cleared right after the request, before the picture callback runs, so
                    // further taps are ignored while the capture is in flight.
                    previewing = false;
                }
            }
        });
        take_photo_retry.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View view) {
                // The old Camera is released and a new one opened, not just restarted, so
                // startPreview reapplies the configuration and orientation to the new instance.
                releaseCamera();
                camera = openCamera(cameraId);
                startPreview(camera, surfaceHolder);
                take_photo_head1.setVisibility(View.VISIBLE);
                take_photo_readme.setVisibility(View.VISIBLE);
                takePhoto.setVisibility(View.VISIBLE);
                take_photo_ImageView.setVisibility(View.GONE);
                take_photo_retry.setVisibility(View.GONE);
                take_photo_error_readme.setVisibility(View.GONE);
                // Clears the previous server message so a new attempt starts without it.
                take_photo_error_readme.setText("");
            }
        });
    }

    /**
     * Shows AndPermission's stock rationale dialog when the system indicates an explanation should
     * be given before asking again.
     */
    private RationaleListener rationaleListener= new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            AndPermission.rationaleDialog(context, rationale).show();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * onSucceed opens the camera only if onResume has not already done so. A denial opens the
     * settings dialog only when the permission is always denied; otherwise nothing happens.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (camera == null) {
                camera = openCamera(cameraId);
                startPreview(camera, surfaceHolder);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(TakePhotoActivity.this, deniedPermissions)) {
                // 100 is the request code the settings dialog reports back with, the same one the
                // permission request used.
                AndPermission.defaultSettingDialog(TakePhotoActivity.this, 100)
                        .show();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera after onPause released it. Before permission is granted, Camera.open
        // throws, openCamera returns null, and permissionListener opens the camera later.
        if (camera == null) {
            camera = openCamera(cameraId);
            startPreview(camera, surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause frees the camera for other apps while this activity is not in the
        // foreground.
        releaseCamera();
    }

    /**
     * The parameter shadows the field, and callers pass the field, which may be null; with either
     * argument null this returns without effect. The steps run in order: configure, attach the
     * display, set the orientation, then start. If setPreviewDisplay throws, previewing stays
     * false and shutter taps are ignored.
     */
    private void startPreview(Camera camera, SurfaceHolder surfaceHolder) {
        if (camera != null && surfaceHolder != null) {
            try {
                configureCamera(camera);
                camera.setPreviewDisplay(surfaceHolder);
                CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
                camera.startPreview();
                previewing = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 配置摄像头
     *
     * @param camera 摄像头
     */
    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> rs = parameters.getSupportedFocusModes();
        if (rs.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { //自动聚焦
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The same target height of 700 is used to pick both the preview and picture sizes from
        // their supported lists; none of the changes take effect until setParameters below.
        int pictureHeight = 700;
        Camera.Size previewSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPreviewSizes(), pictureHeight);
        Logger.d("previewSize.width=" + previewSize.width + "\npreviewSize.height=" + previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPictureSizes(), pictureHeight);
        Logger.d("pictureSize.width=" + pictureSize.width + "\npictureSize.height=" + pictureSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
    }

    /**
     * 打开摄像头
     *
     * @param cameraId 摄像头类型，后置/前置等
     * @return 摄像头对象Camera
     */
    private Camera openCamera(int cameraId) {
        // Any exception from Camera.open, such as missing permission or a camera held elsewhere,
        // is logged and turned into null, which startPreview treats as no camera.
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clears any frame callback before stopping, so no frame is delivered to a camera that
            // is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field is what tells onResume, the permission callback and retry to open
            // a new camera.
            camera = null;
            previewing = false;
        }
    }

    @Override
    public void initView2() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // startLocation and stopLocation belong to the base class; between them, location runs
        // only while the activity is visible.
        startLocation();
    }

    @Override
    protected void onStop() {
        // Location is stopped before super.onStop runs.
        stopLocation();
        super.onStop();
    }
}
