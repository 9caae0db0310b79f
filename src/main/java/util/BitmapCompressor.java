package util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    public static byte[] compressToJpeg(Bitmap bitmap, float maxlen) {
        float scaledown = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // For 4000 by 3000 and maxlen 1000 the factor is 0.25, giving 1000 by 750; images already
        // within maxlen keep a factor of 1.
        scaledown = maxlen / scaledown;
        scaledown = Math.min(1, scaledown);
        bitmap = scaleBitmap(bitmap, scaledown);
        ByteArrayOutputStream jpegBuilder = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegBuilder);
        return jpegBuilder.toByteArray();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaledown) {
        // A factor of exactly 1 returns the same bitmap object unchanged.
        if (scaledown != 1) {
            // The cast truncates, so 333 scaled by 0.5 gives 166.
            int scaledW = (int) (bitmap.getWidth() * scaledown);
            int scaledH = (int) (bitmap.getHeight() * scaledown);
            bitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, true);
        }
        return bitmap;
    }
}
