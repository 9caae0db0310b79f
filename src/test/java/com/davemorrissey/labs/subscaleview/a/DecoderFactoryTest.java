package com.davemorrissey.labs.subscaleview.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecoderFactoryTest {

    @Test
    public void factoryMakesAFreshRegionDecoderEachTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        b_2<ImageRegionDecoder> factory = new a_2<ImageRegionDecoder>(SkiaImageRegionDecoder.class);
        ImageRegionDecoder decoder = factory.cV();
        assertNotSame(decoder, factory.cV());

        Point size = decoder.init(context, Uri.fromFile(image));
        assertEquals(new Point(40, 30), size);
        assertTrue(decoder.isReady());
        Bitmap tile = decoder.decodeRegion(new Rect(0, 0, 20, 10), 1);
        assertEquals(20, tile.getWidth());
        decoder.recycle();
    }
}
