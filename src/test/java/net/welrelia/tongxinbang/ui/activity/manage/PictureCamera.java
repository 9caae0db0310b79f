package net.welrelia.tongxinbang.ui.activity.manage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Robolectric's camera, whose shutter hands over {@link #picture} as the JPEG. */
@Implements(Camera.class)
public class PictureCamera extends ShadowCamera {
    static volatile byte[] picture;

    @RealObject
    private Camera camera;

    /** Camera 0 faces back, mounted upright. */
    static void install() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        ShadowCamera.addCameraInfo(0, info);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (jpeg != null) jpeg.onPictureTaken(picture, camera);
    }

    /** A JPEG photograph: a light card with a dark band across the given part. */
    static byte[] photo(float left, float top, float right, float bottom) {
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 230, 220));
        Paint dark = new Paint();
        dark.setColor(Color.rgb(30, 40, 60));
        new Canvas(bitmap).drawRect(left * 320, top * 200, right * 320, bottom * 200, dark);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
