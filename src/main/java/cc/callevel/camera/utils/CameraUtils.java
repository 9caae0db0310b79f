package cc.callevel.camera.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;

public class CameraUtils {

    public static boolean checkCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Scales the preview so it fills the screen width (portrait) and keeps the preview's aspect
     * ratio. The preview size is given in camera orientation (landscape), so x and y swap.
     */
    public static Point fitPreviewSize(Point previewSize, Point screenResolution) {
        int previewWidth = Math.min(previewSize.x, previewSize.y);
        int previewHeight = Math.max(previewSize.x, previewSize.y);
        int width = screenResolution.x;
        int height = (int) ((long) width * previewHeight / previewWidth);
        return new Point(width, height);
    }
}
