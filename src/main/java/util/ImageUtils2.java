/*
 * Crops, rotates and scales bitmaps with Bitmap.createBitmap and createScaledBitmap. The input is
 * recycled in a finally block, even when creation throws, so callers must not use the bitmap they
 * passed in afterwards; the exception is scaleBy with a scale of 1 or more, which returns its
 * input.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Bitmap helpers that recycle the source bitmap once a transformed copy has been made.
 */
public class ImageUtils2 {
    /**
     * The rect is in source coordinates, and a 90-degree turn swaps the sides, so a 200 by 100
     * crop gives a 100 by 200 bitmap.
     */
    public static Bitmap cropAndRotateLeft(Bitmap bitmap, Rect rect) {
        Matrix matrix = new Matrix();
        int cropwidth = rect.width();
        int cropheight = rect.height();
        matrix.postRotate(90);
        try {
            return Bitmap.createBitmap(bitmap, rect.left, rect.top, cropwidth, cropheight, matrix, true);
        } finally {
            recycleBitmap(bitmap);
        }
    }

    public static Bitmap scaleBy(Bitmap bitmap, float scale) {
        // A scale of 1 or more returns the input itself without recycling it, so bitmaps are never
        // enlarged.
        if (scale >= 1) return bitmap;
        try {
            return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
        } finally {
            recycleBitmap(bitmap);
        }
    }

    public static Bitmap scaleToMax(Bitmap bitmap, int max) {
        // For 3000 by 2000 and max 1500 the factor is 0.5, giving 1500 by 1000; a bitmap already
        // within max gives a factor of 1 or more and is returned as is.
        return scaleBy(bitmap, ((float) max) / Math.max(bitmap.getWidth(), bitmap.getHeight()));
    }

    public static Bitmap cropAndRotateRight(Bitmap bitmap, Rect rect) {
        Matrix matrix = new Matrix();
        int cropwidth = rect.width();
        int cropheight = rect.height();
        matrix.postRotate(-90);
        try {
            // The crop origin is measured from the right and bottom edges, so the rect is mirrored
            // through the centre; for a 1000 by 800 bitmap with right 900 and bottom 700 the
            // origin is 100, 100.
            return Bitmap.createBitmap(bitmap, bitmap.getWidth() - rect.right, bitmap.getHeight() - rect.bottom, cropwidth, cropheight, matrix, true);
        } finally {
            recycleBitmap(bitmap);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped, so recycling the same bitmap twice does
        // nothing the second time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
}
