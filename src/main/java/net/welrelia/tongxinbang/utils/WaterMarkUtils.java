package net.welrelia.tongxinbang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 图片水印
 */
public class WaterMarkUtils {

    /**
     * 把水印画在图片左下角，paddingLeft、paddingBottom 为 dp
     */
    public static Bitmap addWatermark(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(watermark, PubFun.dp2px(context, paddingLeft),
                    result.getHeight() - watermark.getHeight() - PubFun.dp2px(context, paddingBottom), null);
        }
        return result;
    }
}
