package net.welrelia.tongxinbang.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * 相机尺寸与方向
 */
public class CameraUtil {
    private static CameraUtil instance;

    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * 高度最接近 height 的尺寸（相机尺寸是横向的，height 对应 size.height）
     */
    public Camera.Size findSizeAtHeight(List<Camera.Size> sizes, int height) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.height - height) < Math.abs(best.height - height)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * 宽高比最接近屏幕、面积最大的预览尺寸
     */
    public Point getOptimalPreviewSize(Camera.Parameters parameters, Point screenSize) {
        float screenRatio = (float) Math.max(screenSize.x, screenSize.y) / Math.min(screenSize.x, screenSize.y);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float ratio = (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            float diff = Math.abs(ratio - screenRatio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            Camera.Size size = parameters.getPreviewSize();
            return new Point(size.width, size.height);
        }
        return new Point(best.width, best.height);
    }

    /**
     * 按相机方向旋转拍到的图片
     */
    public Bitmap rotateBitmap(int cameraId, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 让预览画面与屏幕方向一致
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }
}
