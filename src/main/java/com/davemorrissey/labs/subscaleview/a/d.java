/*
 * Declares a four-method contract that resolves a Context and Uri to a Point and decodes a Rect at
 * a sample size into a Bitmap.
 */
package com.davemorrissey.labs.subscaleview.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface d {

    Point c(Context context, Uri uri) throws Exception;

    Bitmap a(Rect sRect, int sampleSize);

    boolean a();

    void b();

}
