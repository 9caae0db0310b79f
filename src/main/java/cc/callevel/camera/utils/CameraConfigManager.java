package cc.callevel.camera.utils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the preview and picture sizes of an open camera for this screen.
 */
public class CameraConfigManager {

    private final Point screenResolution;
    private Point bestPreviewSize;
    private Point bestPictureSize;

    CameraConfigManager(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Chooses the sizes closest in aspect ratio to the screen (turned to landscape), the larger
     * on a tie, and sets them on the camera.
     */
    void initFromCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        bestPreviewSize = closest(parameters.getSupportedPreviewSizes());
        bestPictureSize = closest(parameters.getSupportedPictureSizes());
        parameters.setPreviewSize(bestPreviewSize.x, bestPreviewSize.y);
        parameters.setPictureSize(bestPictureSize.x, bestPictureSize.y);
        camera.setParameters(parameters);
    }

    private Point closest(List<Camera.Size> sizes) {
        double screenRatio = (double) Math.max(screenResolution.x, screenResolution.y)
                / Math.min(screenResolution.x, screenResolution.y);
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - screenRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Point(best.width, best.height);
    }

    public Point getBestPreviewSize() {
        return bestPreviewSize;
    }

    public Point getBestPictureSize() {
        return bestPictureSize;
    }

    /**
     * The preview size as it shows on a portrait screen.
     */
    public Point getPreviewSizeOnScreen() {
        return new Point(bestPreviewSize.y, bestPreviewSize.x);
    }

    public Point getScreenResolution() {
        return screenResolution;
    }
}
