/*
 * Runs a camera preview on a SurfaceView and takes the ID-card front photo. The camera is opened
 * in onResume and released in onPause or when the surface is destroyed. The preview starts from
 * onResume or surfaceCreated, whichever finds a camera, and isPreviewing gates the shutter. The
 * captured JPEG data is compressed and saved via FileUtils under the mobile number. Its path goes
 * to IdentityFrontConfirmActivity with request code 1. An OK result from that chain comes back
 * here, gets the capture time added, and becomes this screen's result.
 */
package net.welrelia.tongxinbang.ui.activity.manage;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.utils.CameraUtil;
import net.welrelia.tongxinbang.utils.FileUtils;

/**
 * Description : 拍摄身份证正面照片界面
 * <p>
 */
public class IdentityFrontTakeActivity extends BaseActivity {
    @BindView(R.id.identity_front_CameraView)
    SurfaceView mCameraView;
    @BindView(R.id.identity_front_takePhoto)
    ImageView identity_front_takePhoto;

    /**
     * Set to null whenever the camera is released, so any use after onPause has to check it.
     */
    private Camera camera;
    /**
     * The same id is passed to Camera.open and to the orientation helper, so both refer to one
     * camera.
     */
    private int cameraId = 0;
    private SurfaceHolder surfaceHolder;
    private String realNameMobile;
    private String realNameId;
    /**
     * Recorded when the shot is taken, not when the user confirms it.
     */
    private String identityFrontFinishTime;
    /**
     * True only after startPreview completes. It is cleared as soon as a picture is requested, so
     * extra taps before the callback do nothing.
     */
    private boolean isPreviewing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("身份证正面拍照");

        setContentLayout(R.layout.activity_identity_front_take);
        Intent intent = getIntent();
        realNameMobile = intent.getStringExtra("realNameMobile");
        realNameId = intent.getStringExtra("realNameId");

        surfaceHolder = mCameraView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // startPreview returns at once if onResume has not yet opened a camera.
                startPreview(camera, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                if (camera == null) {
                    return;
                }
                // The preview is stopped first so the parameters and display can be reapplied for
                // the new surface size.
                camera.stopPreview();
                startPreview(camera, holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here as well as in onPause is harmless, because releaseCamera does
                // nothing once camera is null.
                releaseCamera();
            }
        });


        identity_front_takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPreviewing) {
                    // Only the JPEG callback is supplied; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            isPreviewing = false;
                            identityFrontFinishTime = AppHelper.getInstance().getCurrentDate();
                            String path = FileUtils.saveFrontImage(context, FileUtils.compressImage(data), realNameMobile);
                            Logger.d("path=" + path);
                            Intent intent = new Intent(context, IdentityFrontConfirmActivity.class);
                            intent.putExtra("path", path);
                            intent.putExtra("realNameMobile", realNameMobile);
                            intent.putExtra("realNameId", realNameId);
                            startActivityForResult(intent, 1);
                        }
                    });
                    // Cleared right away, not just in the callback, so a second tap cannot call
                    // takePicture while a capture is in progress.
                    isPreviewing = false;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK is handled. A cancel from the confirm or info screen leaves this screen open,
        // and onResume reopens the camera that onPause released.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data.putExtra("identityFrontFinishTime", identityFrontFinishTime);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening only when none is held keeps repeated onResume calls from opening the camera
        // twice.
        if (camera == null) {
            camera = openCamera(cameraId);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }


    /**
     * If setPreviewDisplay throws, isPreviewing stays false and the shutter stays inactive.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            configureCamera(camera);
            camera.setPreviewDisplay(holder);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
            isPreviewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void configureCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // Continuous picture focus is set only when the device lists it; otherwise the default
        // focus mode is kept.
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 1连续对焦
        }
        // Preview and picture sizes are both picked by CameraUtil.findSizeAtHeight with the same
        // target value.
        Camera.Size previewSize = CameraUtil.getInstance()
                .findSizeAtHeight(parameters.getSupportedPreviewSizes(), 700);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtil.getInstance()
                .findSizeAtHeight(parameters.getSupportedPictureSizes(), 700);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
    }

    private Camera openCamera(int id) {
        Camera result = null;
        // Any exception from Camera.open yields null, which the other methods treat as no camera.
        try {
            result = Camera.open(id);// 开启相机
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing the preview callback before stop and release keeps frames from being
            // delivered to a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void initView2() {

    }
}
