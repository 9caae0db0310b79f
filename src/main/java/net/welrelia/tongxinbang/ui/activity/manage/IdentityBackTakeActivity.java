/*
 * Runs a back-camera preview in a SurfaceView so the user can photograph the back of an identity
 * card, then saves the shot and opens IdentityBackConfirmActivity. The camera is opened in
 * onResume and released in onPause and when the surface is destroyed. The surface callbacks start
 * or restart the preview whenever a camera is held. canCapture becomes true only in startPreview
 * and is cleared on each shutter press, so one press yields one picture.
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
import java.util.List;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.base.BaseActivity;
import net.welrelia.tongxinbang.model.bean.IdentityBean;
import net.welrelia.tongxinbang.utils.CameraUtil;
import net.welrelia.tongxinbang.utils.FileUtils;

public class IdentityBackTakeActivity extends BaseActivity
{
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Guards the shutter: takePicture is called only while this is true.
     */
    private boolean canCapture = false;
    private IdentityBean identityBean;
    private String realNameMobile = "";
    private String realNameId = "";
    /**
     * Time the back photo was taken, from AppHelper.getCurrentDate(); returned to the caller as
     * identityBackFinishTime.
     */
    private String identityBackFinishTime;

    @BindView(R.id.identity_back_CameraView)
    SurfaceView mCameraView;
    @BindView(R.id.identity_back_takePhoto)
    ImageView identity_back_takePhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("身份证反面拍照");
        setContentLayout(R.layout.activity_identity_back_take);
        Intent intent = getIntent();
        realNameMobile = intent.getStringExtra("realNameMobile");
        realNameId = intent.getStringExtra("realNameId");
        identityBean = intent.getParcelableExtra("identityBean");

        surfaceHolder = mCameraView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolder.Callback()
        {
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                // startPreview returns at once when camera is null, for example when Camera.open
                // failed.
                startPreview(camera,holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {
                // The preview is stopped first so configureCamera can change parameters and
                // restart it for the new surface.
                if(camera!=null)
                {
                    camera.stopPreview();
                }
                startPreview(camera,holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // Releasing here as well as in onPause frees the camera as soon as the surface
                // goes; the null check in releaseCamera makes the second call do nothing.
                releaseCamera();
            }
        });

        identity_back_takePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(canCapture)
                {
                    // No shutter or raw callbacks are passed; only the JPEG callback receives
                    // data.
                    camera.takePicture(null, null, new Camera.PictureCallback()
                    {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera)
                        {
                            canCapture = false;
                            identityBackFinishTime = AppHelper.getInstance().getCurrentDate();
                            // The JPEG bytes are compressed and written to a file keyed by
                            // realNameMobile, and only the path travels to the confirm screen.
                            String path = FileUtils.saveBackImage(context, FileUtils.compressImage(data),realNameMobile);
                            Logger.d("path=" + path);
                            Intent intent = new Intent(context,IdentityBackConfirmActivity.class);
                            intent.putExtra("path",path);
                            intent.putExtra("realNameMobile",realNameMobile);
                            intent.putExtra("realNameId",realNameId);
                            intent.putExtra("identityBean",identityBean);
                            startActivityForResult(intent,1);
                        }
                    });
                    // Cleared right after the call, so a second tap before the picture arrives is
                    // ignored.
                    canCapture = false;
                }
            }
        });
    }

    @Override
    public void initView2()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success is handled; after a cancel this screen stays open, and onResume reopens the
        // camera for another shot.
        if(resultCode== Activity.RESULT_OK&&requestCode==1)
        {
            data.putExtra("identityBackFinishTime",identityBackFinishTime);
            setResult(Activity.RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check stops a second open while a camera is held; onPause releases it, so each
        // resume opens it afresh.
        if(camera==null)
        {
            camera = openCamera(cameraId);
            if(surfaceHolder!=null)
            {
                startPreview(camera,surfaceHolder);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        releaseCamera();
    }

    private void startPreview(Camera camera, SurfaceHolder holder)
    {
        if(camera==null)
        {
            return;
        }
        try
        {
            configureCamera(camera);
            camera.setPreviewDisplay(holder);

            CameraUtil.getInstance().setCameraDisplayOrientation(this,cameraId,camera);

            camera.startPreview();
            // Capture becomes possible only once the preview is running; if setPreviewDisplay
            // throws, this line is skipped.
            canCapture = true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void configureCamera(Camera camera)
    {
        Camera.Parameters parameters = camera.getParameters();

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the device lists it; otherwise the current
        // mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
        {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        Camera.Size previewSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPreviewSizes(), 700);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        Camera.Size pictureSize = CameraUtil.getInstance().findSizeAtHeight(parameters.getSupportedPictureSizes(), 700);
        parameters.setPictureSize(pictureSize.width,pictureSize.height);
        camera.setParameters(parameters);
    }

    private Camera openCamera(int id)
    {
        Camera camera = null;
        try {
            // Any failure to open, such as the camera being in use, is caught and yields null,
            // which the rest of the class treats as having no camera.
            camera = Camera.open(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    private void releaseCamera()
    {
        if (camera!=null)
        {
            // The preview callback is cleared and the preview stopped before release, then the
            // field is nulled so that onResume opens a fresh camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
