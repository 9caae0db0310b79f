/*
 * Shows a camera preview, captures one photo, compresses it to a JPEG of at most 150 KB (or stops
 * at quality 5), and uploads it as a multipart request. The upload carries identity, liveness,
 * signature, location, device and timing fields taken from the launching intent and the location
 * values. On success it returns the location to the caller with RESULT_OK. The camera opens when
 * the permission is granted or in onResume, and closes in onPause, in surfaceDestroyed and before
 * a retry. The previewing flag gates the shutter button, and location updates run from onStart to
 * onStop.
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
import net.welrelia.tongxinbang.model.bean.RealNameInsertYBean;
import net.welrelia.tongxinbang.model.http.Api;
import net.welrelia.tongxinbang.model.http.ProgressObserver;
import net.welrelia.tongxinbang.ui.listener.NoDoubleClickListener;
import net.welrelia.tongxinbang.utils.CameraUtil;
import net.welrelia.tongxinbang.utils.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 拍照
 */

public class TakePhoto2Activity extends BaseActivity {

    @BindView(R.id.take_photo_CameraView)
    SurfaceView mCameraView;
    @BindView(R.id.take_photo)
    ImageView takePhoto;
    @BindView(R.id.take_photo_ImageView)
    ImageView take_photo_ImageView;
    @BindView(R.id.take_photo_head1)
    ImageView take_photo_head1;
    @BindView(R.id.take_photo_readme)
    TextView take_photo_readme;
    @BindView(R.id.take_photo_retry)
    Button take_photo_retry;
    @BindView(R.id.take_photo_error_readme)
    TextView take_photo_error_readme;

    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Camera index passed to Camera.open and to both CameraUtil rotation helpers, so preview and
     * saved photo use the same orientation.
     */
    private int cameraId = 0;
    /**
     * True only after startPreview succeeds; cleared on capture and on release, so the shutter
     * does nothing without a live preview.
     */
    private boolean previewing = false;

    /**
     * Final compressed JPEG, used both for the on-screen review and as the uploaded file part.
     */
    private byte[] photoImageBytes;

    /**
     * getStringExtra returns null for an absent extra, so these empty defaults are replaced by
     * null when the caller omits a key.
     */
    private String phoneNo = "";
    private String orderNo = "";
    private String headImageFileName = "";
    private String huoTiFileName = "";
    private String photoFileName = "";
    private IdentityBean identityBean;


    /**
     * Timestamps from earlier steps are forwarded unchanged; only photoFinishTime is produced
     * here, at capture time.
     */
    private String orderCreateTime = "";
    private String identityReadFinishTime = "";
    private String huotiFinishTime = "";
    private String photoFinishTime = "";
    private String selectCardTime = "";
    private String huotiMatchingVal = "";
    private String signFileName = "";
    private String realNameId;

    private String ysmAccount;
    private String ysmOrderId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("拍照");

        setContentLayout(R.layout.activity_take_photo);
        // Code 100 is also used for the settings dialog when the permission is always denied.
        // Results arrive at permissionListener, the request's callback.
        AndPermission.with(this).
                requestCode(100).
                permission(Manifest.permission.CAMERA).
                rationale(rationaleListener).callback(permissionListener).
                send();

        Intent it = getIntent();
        identityBean = it.getParcelableExtra("identityBean");
        phoneNo = it.getStringExtra("phoneNo");
        orderNo = it.getStringExtra("orderNo");
        headImageFileName = it.getStringExtra("headImageFileName");
        huoTiFileName = it.getStringExtra("huoTiFileName");
        huotiMatchingVal = it.getStringExtra("huotiMatchingVal");
        signFileName = it.getStringExtra("signFileName");
        realNameId = it.getStringExtra("realNameId");

        orderCreateTime = it.getStringExtra("orderCreateTime");
        identityReadFinishTime = it.getStringExtra("identityReadFinishTime");
        huotiFinishTime = it.getStringExtra("huotiFinishTime");
        selectCardTime = it.getStringExtra("selectCardTime");

        ysmAccount = it.getStringExtra("ysmAccount");
        ysmOrderId = it.getStringExtra("ysmOrderId");

        surfaceHolder = mCameraView.getHolder();
        // The surface lifecycle drives the preview: it starts on creation, restarts on size or
        // format change so new settings take effect, and releases the camera on destruction.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startCameraPreview(camera, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // camera is null until permission is granted or while Camera.open fails, so the
                // stop is guarded.
                if (camera != null) {
                    camera.stopPreview();
                }
                startCameraPreview(camera, holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                releaseCamera();
            }
        });

        takePhoto.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {
                if (previewing) {
                    // Only the third (JPEG) callback is supplied, so data holds encoded JPEG
                    // bytes; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {

                            // The preview has stopped after the capture, so the screen switches to
                            // review mode: guides and shutter hidden, captured image, retry button
                            // and error text shown.
                            previewing = false;
                            take_photo_head1.setVisibility(View.GONE);
                            take_photo_readme.setVisibility(View.GONE);
                            takePhoto.setVisibility(View.GONE);
                            take_photo_ImageView.setVisibility(View.VISIBLE);
                            take_photo_retry.setVisibility(View.VISIBLE);
                            take_photo_error_readme.setVisibility(View.VISIBLE);


                            // The same name is used as the multipart file name and as photoUrl in
                            // the JSON body.
                            photoFileName = FileUtils.getFileName("photo", phoneNo);


                            // The photo is decoded and rotated by the camera orientation so the
                            // stored image matches what the preview showed.
                            Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
                            Bitmap rotatedPhoto = CameraUtil.getInstance().rotateBitmap(cameraId, photo);

                            // Quality starts at 100 and drops by 5 per pass until the output is at
                            // most 153600 bytes. For example, 400 KB at 100 and 140 KB at 80 means
                            // re-encoding at 95, 90, 85 and 80, ending at 80. At quality 5 the
                            // loop exits whatever the size.
                            int options = 100;
                            ByteArrayOutputStream photoByte = new ByteArrayOutputStream();
                            rotatedPhoto.compress(Bitmap.CompressFormat.JPEG, options, photoByte);
                            while (photoByte.toByteArray().length > 150 * 1024) {  //循环判断如果压缩后图片是否大于150kb,大于继续压缩
                                photoByte.reset();
                                options -= 5;//每次都减少5
                                if (options <= 5)//最低压到5
                                {
                                    options = 5;
                                }
                                rotatedPhoto.compress(Bitmap.CompressFormat.JPEG, options, photoByte);//这里压缩options%，把压缩后的数据存放到photoByte中
                                if (options == 5)//如果是压到5，那么直接跳出循环
                                {
                                    break;
                                }
                            }
                            photoImageBytes = photoByte.toByteArray();


                            // Only the decoded original is recycled once compression no longer
                            // needs it.
                            photo.recycle();

                            // Logs the final size in megabytes and the quality that was reached.
                            Logger.d("photoImageByte=" + photoImageBytes.length / 1024f / 1024f+"\noptions="+options);
                            Glide.with(context.getApplicationContext())
                                    .load(photoImageBytes)
                                    .centerCrop()
                                    .into(take_photo_ImageView);


                            RealNameInsertYBean realNameInsertY = new RealNameInsertYBean();
                            realNameInsertY.setOrdersNo(orderNo);
                            realNameInsertY.setMobile(phoneNo);

                            try {
                                // Without an identityBean extra, the identity fields stay unset
                                // and the request is still sent.
                                if (identityBean != null) {
                                    realNameInsertY.setUserName(identityBean.getName().trim());
                                    realNameInsertY.setCardNo(identityBean.getCardNo().trim());
                                    realNameInsertY.setCardAddress(identityBean.getAddress().trim());
                                    realNameInsertY.setAuthortity(identityBean.getAuthority().trim());
                                    realNameInsertY.setCardValidity(identityBean.getPeriod().trim());
                                    // Gender is sent as "0" when the card's sex reads 男 and "1"
                                    // for anything else.
                                    realNameInsertY.setGender(identityBean.getSex().trim().equals("男") ? "0" : "1");
                                    realNameInsertY.setNation(identityBean.getNation().trim());
                                    String birthday = "";
                                    String birth = identityBean.getBirth();
                                    if (!TextUtils.isEmpty(birth)) {
                                        // A birth date such as "1990年05月12日" becomes "19900512".
                                        // If parsing throws, setBirthday is skipped, but fields
                                        // set earlier are kept and the upload continues.
                                        Date date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).parse(birth);
                                        birthday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
                                    }
                                    realNameInsertY.setBirthday(birthday);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            realNameInsertY.setAvatarUrl(headImageFileName);
                            realNameInsertY.setPhotoUrl(photoFileName);
                            realNameInsertY.setHuotiPhotoUrl(huoTiFileName);

                            // Always sent as this fixed literal.
                            realNameInsertY.setPersonContrast("人证一致");
                            realNameInsertY.setHuotiMatchingVal(huotiMatchingVal);

                            // Latitude goes into the dimension field; both values come from the
                            // location updates started in onStart.
                            realNameInsertY.setLongitude(longitude);
                            realNameInsertY.setDimension(latitude);

                            realNameInsertY.setMobileBrand(AppHelper.getInstance().getBrand());
                            realNameInsertY.setModel(AppHelper.getInstance().getModel());
                            realNameInsertY.setVersion(AppHelper.getInstance().getRelease());
                            realNameInsertY.setImei(AppHelper.getInstance().getImei());
                            realNameInsertY.setImsi(AppHelper.getInstance().getImsi());
                            realNameInsertY.setPhoneNumber(AppHelper.getInstance().getPhoneNumber());


                            realNameInsertY.setOrderCreateTime(orderCreateTime);
                            realNameInsertY.setIdentityReadFinishTime(identityReadFinishTime);
                            realNameInsertY.setHuotiFinishTime(huotiFinishTime);
                            // Stamped when the JPEG callback runs, so it marks capture time, not
                            // the upload response.
                            photoFinishTime = AppHelper.getInstance().getCurrentDate();
                            realNameInsertY.setPhotoFinishTime(photoFinishTime);
                            realNameInsertY.setSelectCardTime(selectCardTime);

                            realNameInsertY.setSignatureUrl(signFileName);
                            realNameInsertY.setRealNameId(realNameId);
                            realNameInsertY.setYsmAccount(ysmAccount);
                            realNameInsertY.setYsmOrderId(ysmOrderId);

                            // The photo is sent as a single part named file1, and the bean goes as
                            // JSON in the second argument of insertRealNameY.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), photoImageBytes);
                            MultipartBody.Builder builder = new MultipartBody.Builder();

                            builder.addFormDataPart("file1", photoFileName, requestBody);
                            MultipartBody multipartBody = builder.build();

                            Observable<HttpResult> observable = Api.getTokenService().insertRealNameY(multipartBody, toJson(realNameInsertY));
                            // Only success is handled here: it returns longitude and latitude as
                            // string extras and finishes. Otherwise the activity stays in review
                            // mode, where retry reopens the camera.
                            requestWithProgress(observable, new ProgressObserver(TakePhoto2Activity.this, true, false) {
                                @Override
                                protected void onDataReceived(String result) {
                                    Intent intent = new Intent();
                                    intent.putExtra("longitude", String.valueOf(longitude));
                                    intent.putExtra("latitude", String.valueOf(latitude));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });


                        }
                    });
                    // Cleared right after takePicture is requested and before the JPEG arrives, so
                    // a second tap during capture is ignored.
                    previewing = false;
                }
            }
        });

        // The camera is released and reopened rather than just restarting the preview. The review
        // views are then hidden again and the error text is emptied.
        take_photo_retry.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onValidClick(View v) {

                releaseCamera();
                camera = openCamera(cameraId);
                startCameraPreview(camera, surfaceHolder);

                take_photo_head1.setVisibility(View.VISIBLE);
                take_photo_readme.setVisibility(View.VISIBLE);
                takePhoto.setVisibility(View.VISIBLE);
                take_photo_ImageView.setVisibility(View.GONE);
                take_photo_retry.setVisibility(View.GONE);
                take_photo_error_readme.setVisibility(View.GONE);
                take_photo_error_readme.setText("");
            }
        });
    }

    @Override
    public void initView2() {
    }

    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            // Shows the library's rationale dialog, which lets the user resume or cancel the
            // camera request.
            AndPermission.rationaleDialog(context, rationale).show();
        }
    };

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // onResume may already have opened the camera, so a grant opens it only when the field
            // is still null.
            if (camera == null) {
                camera = openCamera(cameraId);
                startCameraPreview(camera, surfaceHolder);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanent denial leads to the settings dialog; an ordinary denial leaves
            // camera null, and no preview starts.
            if (AndPermission.hasAlwaysDeniedPermission(TakePhoto2Activity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(TakePhoto2Activity.this, 100).show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens after onPause released the camera. Without permission, openCamera returns null
        // and nothing starts.
        if (camera == null) {
            camera = openCamera(cameraId);
            startCameraPreview(camera, surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the device for other apps while paused; onResume reopens it.
        releaseCamera();
    }

    /**
     * The parameter shadows the field. Both camera and holder must be non-null; otherwise nothing
     * happens and previewing keeps its value.
     */
    private void startCameraPreview(Camera camera, SurfaceHolder surfaceHolder) {

        if (camera != null && surfaceHolder != null) {
            try {
                configureCamera(camera);
                camera.setPreviewDisplay(surfaceHolder);
                CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);//此举是把照片调整为预览画面
                camera.startPreview();

                // Set only after startPreview returns. An IOException from setPreviewDisplay skips
                // this, so the shutter stays inactive.
                previewing = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void configureCamera(Camera camera) {

        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is used only when the device lists it; otherwise the default
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);//连续对焦
        }

        // Preview and picture sizes are both picked by findSizeAtHeight with 700 from the device's
        // supported lists, then applied in one setParameters call.
        Camera.Size previewSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPreviewSizes(), 700);
        Logger.d("previewSize.width=" + previewSize.width + "\npreviewSize.height=" + previewSize.height);
        parameters.setPreviewSize(previewSize.width, previewSize.height);

        Camera.Size pictureSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPictureSizes(), 700);
        Logger.d("pictureSize.width=" + pictureSize.width + "\npictureSize.height=" + pictureSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        camera.setParameters(parameters);

    }

    /**
     * Any exception from Camera.open, such as a busy camera or missing permission, yields null,
     * which every caller must tolerate.
     */
    private Camera openCamera(int cameraId) {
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
            // The callback is cleared and the preview stopped before release. Nulling the field
            // lets onResume, onSucceed and retry detect that a reopen is needed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location updates run only between onStart and onStop, supplying the longitude and
        // latitude used in the upload and the result.
        startLocation();
    }

    @Override
    protected void onStop() {
        stopLocation();
        super.onStop();
    }
}
