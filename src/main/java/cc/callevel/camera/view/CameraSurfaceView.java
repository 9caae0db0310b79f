/*
 * Shows a camera preview on a surface and ties the camera preview's lifetime to the surface
 * callbacks and to the host's resume and pause calls. The surface callbacks set surfaceReady and
 * remember the holder. openPreview hands a holder to the camera manager and starts the preview.
 * onResume either opens the preview at once or registers for surface callbacks. onPause stops the
 * preview, releases the camera and drops the manager.
 */
package cc.callevel.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cc.callevel.camera.utils.CameraManager;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder    holder = null;
    /**
     * Starts false because init always returns false, and becomes true only in surfaceCreated.
     */
    private boolean surfaceReady = false;

    public CameraSurfaceView(Context context) {
        super(context);
      surfaceReady =  init(context);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
       surfaceReady = init(context);
    }

    private Context mContext = null;
    private CameraManager cameraManager;

    public CameraSurfaceView(Context context, CameraManager cameraManager) {
        super(context);
        surfaceReady = init(context);
        this.cameraManager = cameraManager;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Reads the holder stored by surfaceCreated rather than the callback argument.
        if (this.holder.getSurface() == null) {
            return;
        }

        // Any failure while stopping is ignored so that the restart below still runs.
        try {
           cameraManager.stopPreview();
        } catch (Exception e){
        }

        try {
            openPreview(this.holder);
        } catch (Exception e) {
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard makes a repeated surfaceCreated do nothing while the surface is already marked
        // ready.
        if (holder != null && !surfaceReady) {
          surfaceReady = true;
            openPreview(holder);
            this.holder = holder;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
       // Only the flag is reset here; the preview itself is stopped in onPause.
       surfaceReady = false;
    }

    private boolean init(Context context) {
        mContext = context;
        return false;
    }

    private void openPreview(SurfaceHolder holder){
        // Does nothing when no manager was passed to the constructor, or after onPause has dropped
        // it.
        if (cameraManager != null) {
            cameraManager.setPreviewDisplay(holder);
            cameraManager.startPreview();
            cameraManager.afterPreviewStarted();
        }
    }

    public void onResume() {
        SurfaceHolder surfaceHolder = getHolder();
        if (surfaceReady) {
            openPreview(surfaceHolder);
        } else {
            // the preview is opened from surfaceCreated once the surface exists
            surfaceHolder.addCallback(this);
        }
    }

    public void onPause() {
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.releaseCamera();
        }
        if (surfaceReady) {
            SurfaceHolder surfaceHolder = getHolder();
            surfaceHolder.removeCallback(this);
        }
        // Only the three-argument constructor sets the manager, so after this openPreview does
        // nothing for this view.
        cameraManager = null;
    }
}
