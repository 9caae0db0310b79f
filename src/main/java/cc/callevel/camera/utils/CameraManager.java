package cc.callevel.camera.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

import cc.callevel.camera.bean.CameraFacing;

/**
 * Opens one camera, runs its preview on a surface and takes pictures. A picture is sent to the
 * handler given to takePicture as message what 1 with the JPEG bytes in obj.
 */
public class CameraManager {

    private final CameraConfigManager configManager;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.configManager = new CameraConfigManager(context);
    }

    public boolean isOpen() {
        return camera != null;
    }

    public void openCamera(CameraFacing facing) throws IOException {
        int wanted = facing == CameraFacing.FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
            }
        }
        try {
            camera = Camera.open(id < 0 ? 0 : id);
        } catch (RuntimeException e) {
            throw new IOException("camera " + facing + " can't be opened", e);
        }
        if (camera == null) {
            throw new IOException("no camera " + facing);
        }
        camera.setDisplayOrientation(90);
        configManager.initFromCamera(camera);
    }

    public CameraConfigManager getConfigManager() {
        return configManager;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * Focuses once the preview runs, when the camera focuses at all.
     */
    public void afterPreviewStarted() {
        if (camera != null && previewing && canAutoFocus()) {
            camera.autoFocus(null);
        }
    }

    public void onPreviewRestarted() {
        afterPreviewStarted();
    }

    private boolean canAutoFocus() {
        return camera.getParameters().getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    public void takePicture(final Handler handler) {
        if (camera == null || !previewing) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                previewing = false;
                handler.obtainMessage(1, data).sendToTarget();
            }
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }
}
