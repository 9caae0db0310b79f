/*
 * Converts, loads, scales, rotates, watermarks and compresses bitmaps, and saves a bitmap to the
 * gallery. In loadImageFromUri the image bounds are decoded first, then a sample size is chosen
 * and a reduced bitmap decoded. A watermark view rendered by viewToBitmap may be drawn onto it
 * before compressBitmapToSize lowers JPEG quality in steps of 5 until the bytes fit.
 * scaleAndCompress follows a similar path for raw bytes through decodeSampledBitmap and
 * calculateInSampleSize. rotateBitmap and compressBitmapToSize recycle the bitmap they receive, so
 * callers must not reuse it.
 */
package net.welrelia.tongxinbang.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.welrelia.tongxinbang.R;
import net.welrelia.tongxinbang.base.BaseActivity;

public class ImageUtils {
    //bitmap转png
    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    //bitmap转jpeg
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 加载拍照的图片
     */
    public static Bitmap loadBitmapFromPath(String photopath) {
        Bitmap bitmap = null;
        // null is returned for an empty path, a missing file, a read error, or bytes BitmapFactory
        // cannot decode.
        if (!TextUtils.isEmpty(photopath)) {
            if (!new File(photopath).exists()) {
                Logger.d("拍照的图片路径不存在");
            } else {
                FileInputStream fis = null;
                // The file is read in chunks of up to 1 MB until the end, then decoded as a whole.
                byte[] buffer = new byte[1024 * 1024];     // 1MB的缓存空间
                try {
                    fis = new FileInputStream(photopath);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int byteLen;
                    while ((byteLen = fis.read(buffer, 0, buffer.length)) != -1) {
                        bos.write(buffer, 0, byteLen);
                    }
                    byte[] data = bos.toByteArray();
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 缩小图片并压缩
     */
    public static byte[] scaleAndCompress(byte[] data, int targetWidth, int targetHeight, int targetSize) {
        Bitmap smallBitmap = decodeSampledBitmap(data, targetWidth, targetHeight);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        float scaleW;

        int scaleW1 = smallBitmap.getWidth();
        int scaleH1 = smallBitmap.getHeight();

        Logger.d("smallBitmap.getWidth=" + scaleW1 + "\nsmallBitmap.getHeight=" + scaleH1);

        // Scale is set from the shorter side: landscape divides by height, portrait by width. For
        // example, 4000x3000 with targetWidth 1000 gives 1000/3000 ≈ 0.333, so the short side
        // becomes 1000.
        if (scaleW1 > scaleH1) {
            scaleW = (float) targetWidth / scaleH1;
        } else {
            scaleW = (float) targetWidth / scaleW1;
        }

        // Clamped to 1 so the image is only shrunk, never enlarged.
        if (scaleW >= 1) {
            scaleW = 1.0f;
        }
        Logger.d("scaleW=" + scaleW);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleW, scaleW);

        // filter true applies smoothing while scaling through the matrix.
        Bitmap newBitmap = Bitmap.createBitmap(smallBitmap, 0, 0, scaleW1, scaleH1, matrix, true);

        Logger.d("newBitmap.outWidth=" + newBitmap.getWidth() + "\nnewBitmap.outHeight=" + newBitmap.getHeight());

        int quality = 100;

        newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        // Same quality loop as compressBitmapToSize but against targetSize. It stops at quality 5
        // even if the bytes are still larger.
        while (baos.toByteArray().length > targetSize) {
            baos.reset();
            quality -= 5;
            quality = quality <= 5 ? 5 : quality;
            newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (quality == 5) {
                break;
            }
        }

        return baos.toByteArray();
    }


    /**
     * 图片压缩，算出最合适的inSampleSize（保证尺寸都不得小于规定尺寸）
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        // options must come from a bounds-only decode so that outWidth and outHeight are filled.
        final int raw_width = options.outWidth;
        final int raw_height = options.outHeight;
        Logger.d("raw.outWidth=" + raw_width + "\nraw.outHeight=" + raw_height);

        int inSampleSize = 1;
        // The shorter side is compared with targetWidth, and integer division truncates. For
        // example, 3000x4000 with targetWidth 1000 gives 3, so the short side stays at or above
        // targetWidth. BitmapFactory rounds non-power-of-two sample sizes down, so 3 acts as 2.
        if (raw_width > raw_height) {
            if (raw_height > targetWidth) {
                //取每边可用压缩最大的一边
                inSampleSize = raw_height / targetWidth;
            }
        } else {
            if (raw_width > targetWidth) {
                //取每边可用压缩最大的一边
                inSampleSize = raw_width / targetWidth;
            }
        }

        Logger.d("inSampleSize=" + inSampleSize);
        return inSampleSize;
    }

    /**
     * 通过获得合适的inSampleSize值压缩并保存图片
     */
    public static Bitmap decodeSampledBitmap(byte[] imagedata, int targetWidth, int targetHeight) {
        //第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first decode returns null and only fills the size fields,
        // allocating no pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeByteArray(imagedata, 0, imagedata.length, options);

        //调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

        //第二次解析将inJustDecodeBounds设置为false，并将inSampleSize大小设置为压缩比保存图片
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(imagedata, 0, imagedata.length, options);
    }

    /**
     * 根据角度旋转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float orientationDegree) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The rotated result is placed in a new bitmap sized to the rotated bounds; the source is
        // recycled right after.
        matrix.setRotate(orientationDegree);

        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                false);
        bitmap.recycle();
        return rotatedBitmap;
    }

    public static byte[] loadImageFromUri(AppCompatActivity context, Uri imageUri, boolean addWatermark) {
        InputStream inputStream = null;
        try {
            // 初次解析
            // 这个输入流只用于获取图片大小,而不是把整张图片加载到内存中去
            inputStream = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;    //只获取宽高,不加载bitmap
            options1.inPreferredConfig = Bitmap.Config.ARGB_8888;

            BitmapFactory.decodeStream(inputStream, null, options1); //只解码出outWidth, outHeight
            if (inputStream != null) {
                inputStream.close();
            }

            int w = options1.outWidth;
            int h = options1.outHeight;
            // outWidth and outHeight stay -1 when the content is not a decodable image, so null is
            // returned.
            if ((w == -1) || (h == -1))
                return null;
            float hh = 1280f;//这里设置高度为1280f
            float ww = 720f;//这里设置宽度为720f

            // 计算缩放比
            int wRatio = 1;
            int hRatio = 1;
            // For example, 3000x2000 gives wRatio (int)(3000/720) = 4, and 1000x2000 gives hRatio
            // (int)(2000/1280) = 1. Square images take neither branch and keep ratio 1.
            if (w > h && w > ww) {
                wRatio = (int) (w / ww);
            } else if (w < h && h > hh) {
                hRatio = (int) (h / hh);
            }
            int ratio = wRatio > hRatio ? wRatio : hRatio;

            if (ratio <= 0)
                ratio = 1;
            options1.inSampleSize = ratio;
            // 第二次解析
            options1.inJustDecodeBounds = false;// 这次把bitmap加载到内存中
            options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
            inputStream = context.getContentResolver().openInputStream(imageUri);
            Bitmap bmp = BitmapFactory.decodeStream(inputStream, null, options1);

            if (addWatermark) {
                View watermark = LayoutInflater.from(context).inflate(R.layout.layout_watermark, null);
                TextView tv_waterMarkDate = (TextView) watermark.findViewById(R.id.waterMark_date);
                TextView tv_waterMarkLocation = (TextView) watermark.findViewById(R.id.waterMark_location);

                // With addWatermark the context must be a BaseActivity, or this cast throws
                // ClassCastException. getOperatorInfo must supply at least two entries: the date
                // first, then the location.
                BaseActivity baseActivity = (BaseActivity) context;

                String[] info = baseActivity.getOperatorInfo();
                tv_waterMarkDate.setText(info[0]);
                tv_waterMarkLocation.setText(info[1]);

                //添加水印
                bmp = WaterMarkUtils.addWatermark(context, bmp, viewToBitmap(watermark), 10, 20);
            }

            if (inputStream != null) {
                inputStream.close();
            }

            // 压缩图片
            return ImageUtils.compressBitmapToSize(bmp, 512000); // 压缩好比例大小后再进行质量压缩
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /*
 * 压缩图片到指定尺寸大小
 */
    public static byte[] compressBitmapToSize(Bitmap bmp, int size) {
        // Quality goes 100, 95, 90 and so on until the JPEG is no larger than size or quality hits
        // 5. Each pass re-encodes the whole bitmap. bmp is recycled at the end.
        Bitmap bitmap = bmp;
        byte[] bt = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length > size) {
            baos.reset(); // 重置baos即清空baos
            quality -= 5;// 每次都减少5
            if (quality <= 5) {
                quality = 5;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            if (quality == 5) {
                break;
            }
        }
        bt = baos.toByteArray();
        bitmap.recycle();
        return bt;
    }

    /**
     * 将视图布局转换成图片
     */
    private static Bitmap viewToBitmap(View view) {
        // 测量使它包裹实际的内容
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 获得宽度
        int b_width = view.getMeasuredWidth();
        // 获得高度
        int b_height = view.getMeasuredHeight();
        // 生成一个空的图片
        Bitmap bitmap = Bitmap.createBitmap(b_width, b_height, Bitmap.Config.ARGB_8888);
        // 把空图片给画布
        Canvas canvas = new Canvas(bitmap);
        // 将view中的内容画到画布上
        view.layout(0, 0, b_width, b_height);
        // UNSPECIFIED specs let the view take its content size. Layout must come before draw so
        // children have positions. A view measuring zero wide or high makes createBitmap throw
        // IllegalArgumentException.
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到文件
     */
    public static void saveBitmapToGallery(final Activity activity, final Bitmap bitmap, final String filename) {
        String filePath;
        // The exact, case-sensitive brand string picks DCIM/Camera; all other devices save
        // directly in DCIM.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                    + Environment.DIRECTORY_DCIM + "/Camera/" + filename;
        } else { // 其他手机
            filePath = Environment.getExternalStorageDirectory().getPath() + "/"
                    + Environment.DIRECTORY_DCIM + "/" + filename;
        }

        File file = new File(filePath);
        // An existing file of the same name is deleted first, so the new image replaces it.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // When compress returns false there is no gallery insert and no toast, but the scan
            // broadcast below is still sent.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
                // 图库已经刷新显示图片
                MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), filename, null);
                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 发送广播，通知刷新图库的显示
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }
}
