/*
 * Builds file names and paths under external storage or the cache directory and writes byte arrays
 * to them, mainly for ID-card front and back photos and for videos. Names join a prefix, the
 * separator and a yyyyMMddHHmmss timestamp from getTimestamp. createFile makes the parent folder,
 * and writeBytesToFile writes the bytes and returns null on failure. The save methods turn that
 * null into a null path or an IOException. compressImage separately re-encodes a photo as JPEG,
 * lowering quality until it fits 512000 bytes.
 */
package net.welrelia.tongxinbang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：处理图片相关
 */
public class FileUtils {
    //----------------文件名格式---------------
    public static String pattern = "yyyyMMddHHmmss";
    /**
     * These name parts are public, static and not final, so reassigning one changes every name
     * built afterwards.
     */
    public static String separator = "_";
    public static String jpgSuffix = ".jpg";
    public static String bmpSuffix = ".bmp";
    public static String txtSuffix = ".txt";
    public static String mp4Suffix = ".mp4";

    //获取外部存储卡下以包名命名的目录
    public static String getExternalPackagePath(Context context) {
        StringBuilder builder = new StringBuilder();
        // Gives e.g. "/storage/emulated/0/com.example.app". The folder itself is only created
        // later, by createFile.
        builder.append(Environment.getExternalStorageDirectory());
        builder.append(File.separator);
        builder.append(context.getPackageName());
        return builder.toString();
    }

    //获取时间戳
    public static String getTimestamp() {
        // A new SimpleDateFormat is made per call because the class is not thread-safe. Resolution
        // is one second, so two names with the same prefix made within a second are equal, and the
        // later write replaces the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 将字节流写入File
     *
     * @param byt  源字节流
     * @param file 写入目标文件
     */
    private static File writeBytesToFile(File file, byte[] byt) {
        // null is returned when the write fails, so callers never get a path to a missing
        // or partial file.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(byt);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 录制的视频文件名规则：原文件名_yyyyMMddHHmmss（例如：1_20150223150816）
     *
     * @param title 原文件名（没有就默认不加）
     */
    public static String getVideoFileName(String title) {
        if (TextUtils.isEmpty(title))
            return getTimestamp() + mp4Suffix;
        // Title "1" gives "1_<yyyyMMddHHmmss>.mp4"; a null or empty title gives
        // "<yyyyMMddHHmmss>.mp4" with no separator.
        return title + separator + getTimestamp() + mp4Suffix;
    }

    public static String getFileName(String prefix, String idcard) {
        // Prefix "front" and idcard "X" give "front_X_<yyyyMMddHHmmss>.jpg".
        return prefix + separator + idcard + separator + getTimestamp() + jpgSuffix;
    }

    /**
     * @param data 正面字节流
     */
    public static String saveFrontImage(Context context, byte[] data, String idcard) {
        // The photo is written straight into the package-named folder on external storage. The
        // absolute path is returned, or null when the write fails.
        File file = createFile(getExternalPackagePath(context), getFileName("front", idcard));
        File saved = writeBytesToFile(file, data);
        return saved == null ? null : saved.getAbsolutePath();
    }

    /**
     * @param data 反面字节流
     */
    public static String saveBackImage(Context context, byte[] data, String idcard) {
        File file = createFile(getExternalPackagePath(context), getFileName("back", idcard));
        File saved = writeBytesToFile(file, data);
        return saved == null ? null : saved.getAbsolutePath();
    }

    /**
     * 压缩图片
     */
    public static byte[] compressImage(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        //修正图片的旋转角度
        Bitmap rotatedBitmap = CameraUtil.getInstance().rotateBitmap(0, bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //读取压缩前的大小
        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // First encode at quality 100, measured to decide whether the reduction loop runs at all.
        int baosLength = baos.toByteArray().length;
        Logger.d("baosLength=" + (float) (baosLength / 1024) + "kb");

        int quality = 100;
        // Quality steps down 100, 95, 90 and so on. The loop stops once the JPEG fits 512000 bytes
        // or quality reaches 5, so the result can still exceed the limit. For example, a
        // 900000-byte encode is retried at 95, then 90, until it fits.
        while (baosLength > 512000) {
            // 重置baos即清空baos
            baos.reset();
            quality -= 5;
            quality = quality <= 5 ? 5 : quality;
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            baosLength = baos.toByteArray().length;
            if (quality == 5) {
                break;
            }
        }

        // 释放bitmap
        bitmap.recycle();
        // Both bitmaps are recycled here; the returned bytes come from the stream and do not
        // depend on them.
        rotatedBitmap.recycle();

        byte[] bytes = baos.toByteArray();
        Logger.d("length=" + (float) (bytes.length / 1024) + "kb");

        return bytes;
    }

    /**
     * 根据文件路径创建文件
     */
    public static File createFile(String folderPath, String fileName) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            // mkdirs creates every missing folder on the path. The returned File is only a path;
            // the file itself appears when it is first written.
            destDir.mkdirs();
        }
        return new File(folderPath, fileName);
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        boolean success = false;
        File file = new File(path);
        // false is returned both when the file is absent and when delete fails; the log line does
        // not tell them apart.
        if (file.exists()) {
            success = file.delete();
        }
        Logger.d("删除文件" + (success ? "成功" : "失败"));
        return success;
    }

    /**
     * 存储到缓存目录（cacheDir/包名）
     *
     * @param path 路径
     */
    public static String saveToCache(Context context, String path, byte[]
            data) throws Exception {
        // Unlike saveFrontImage, a failed write is raised as an IOException naming the path
        // instead of returning null.
        File file = createFile(context.getCacheDir() + File.separator + context.getPackageName(), path);
        File saved = writeBytesToFile(file, data);
        if (saved == null) {
            throw new IOException("write failed: " + file.getAbsolutePath());
        }
        return saved.getAbsolutePath();
    }

    /**
     * 获取存储视频的文件
     */
    public static File getCacheFile(Context context, String path) {
        // Uses the same cacheDir/packageName folder as saveToCache, so a name saved there resolves
        // here. The file may not exist.
        return new File(context.getCacheDir() + File.separator + context.getPackageName(), path);
    }

    /**
     * 删除缓存文件
     */
    public static void deleteCacheFile(Context context, String path) {
        File file = new File(context.getCacheDir() + File.separator + context.getPackageName(), path);
        if (file.exists()) {
            file.delete();
        }
    }

}
