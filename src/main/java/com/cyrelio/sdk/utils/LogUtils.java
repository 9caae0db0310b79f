/*
 * Sends tagged messages to Logcat and, when fileLogEnabled is set, writes timestamped lines to
 * kaerlog.txt at the root of external storage. The path is set lazily: the first file write that
 * finds no path calls init, which deletes any old file, resets append mode and logs the client
 * version through the same route. That version line therefore opens the new file. Later writes
 * append until the next reset.
 */
package com.cyrelio.sdk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyrelio.sdk.KaerReadClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：提供日志输出和文件日志输出服务
 */
public class LogUtils {

    /**
     * Tag shared by the single-argument helpers at the bottom.
     */
    private static String tag = "com.cyrelio.sdk";
    //是否开启Logcat
    private static boolean logcatEnabled = true;
    //是否开启文件日志
    public static boolean fileLogEnabled;
    //是否在文件中追加日志，为false时会覆盖原有日志
    public static boolean fileAppendMode;
    //日志输出时间格式
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    //日志文件路径
    private static String logFilePath;

    /**
     * The info call re-enters writeToLogFile, which now finds logFilePath set and writes the
     * version as the file's first line.
     */
    public static void init() {
        fileAppendMode = false;
        setupLogFile();
        String clientVersionStr = KaerReadClient.getClientVersion().toString();
        info("version info" + clientVersionStr);
    }

    private static void setupLogFile() {
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            logFilePath = Environment.getExternalStorageDirectory().toString()
                    + "/kaerlog.txt";
            // Deleting here, together with append mode false, means each init starts an empty log.
            deleteLogFile();
        } else {
            warn("无sdCard");
        }
    }

    public static void deleteLogFile() {
        fileAppendMode = false;
        // Needs logFilePath set by setupLogFile first, since new File with a null path throws
        // NullPointerException.
        File f = new File(logFilePath);
        if (f.exists() && f.isFile()) {
            f.delete();
        }
    }

    // debug 模式下向localcat 输出，并且向log文件记录
    public static void logDebug(String tag, String msg, int level) {

        // Logcat output happens when logcatEnabled is on or level is above zero, and the file line
        // below is written either way, subject to fileLogEnabled.
        if (logcatEnabled || level > 0) {
            android.util.Log.d(tag, msg);
        }
        writeToLogFile(sdf.format(new Date()) + ":" + msg + "\n");
    }

    // error 模式 封装了log.e方法向localcat输出msg,并且向log文件记录
    public static void logError(String tag, String msg, int level) {

        if (logcatEnabled || level > 0) {
            android.util.Log.e(tag, msg);
        }
        writeToLogFile(sdf.format(new Date()) + ":" + msg + "\n");

    }

    // info 模式 封装了log.i方法向localcat输出msg,并且向log文件记录
    public static void logInfo(String tag, String msg, int level) {


        if (logcatEnabled || level > 0) {
            android.util.Log.i(tag, msg);
        }
        writeToLogFile(sdf.format(new Date()) + ":" + msg + "\n");

    }


    // warning 模式 封装了log.w方法向localcat输出msg,并且向log文件记录
    public static void logWarn(String tag, String msg, int level) {

        if (logcatEnabled || level > 0) {
            android.util.Log.w(tag, msg);
        }
        writeToLogFile(sdf.format(new Date()) + ":" + msg + "\n");

    }

    /**
     * Writes only to the file, with the stack trace after two spaces, and sends nothing to Logcat.
     */
    public static void logException(String tag, String msg, Throwable throwable) {
        String logMsg = sdf.format(new Date()) + ":" + msg + "  "
                + android.util.Log.getStackTraceString(throwable) + "\n";
        writeToLogFile(logMsg);
    }

    private static void writeToLogFile(String text) {
        if (fileLogEnabled && !TextUtils.isEmpty(text)) {
            // With no path yet, an unmounted card drops the text, and otherwise init sets the path
            // and writes the version line before this text.
            if (TextUtils.isEmpty(logFilePath)) {
                if (!Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                init();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(logFilePath, fileAppendMode);
                fos.write(text.getBytes());
                // Only the first write after a reset opens in overwrite mode, and flipping the
                // flag makes every later write append.
                if (!fileAppendMode) {
                    fileAppendMode = true;
                }
            } catch (Exception e) {
                android.util.Log.e(tag, "LogUtils writeFile " + e.getMessage());
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void debug(String msg) {
        logDebug(tag, msg, 0);
    }

    /**
     * This goes to Logcat at info priority through logInfo, whatever the level.
     */
    public static void debugAt(String msg, int level) {
        logInfo(tag, msg, level);
    }

    public static void errorAt(String msg, int level) {
        logError(tag, msg, level);
    }

    public static void warn(String msg) {
        logWarn(tag, msg, 0);
    }

    public static void info(String msg) {
        logInfo(tag, msg, 0);
    }

    public static void error(String msg) {
        logError(tag, msg, 0);
    }

}
