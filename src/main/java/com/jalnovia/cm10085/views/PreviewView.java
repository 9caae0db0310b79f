package com.jalnovia.cm10085.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Shows a camera's preview, at its largest preview size.
 */
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Orders sizes by area. */
    public static int compareSizes(Camera.Size first, Camera.Size second) {
        return Integer.compare(first.width * first.height, second.width * second.height);
    }

    @SuppressWarnings("unchecked")
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size size = (Camera.Size) Collections.max(sizes, SizeComparator.getInstance());
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        if (!getHolder().isCreating() && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview(getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) camera.stopPreview();
    }
}
