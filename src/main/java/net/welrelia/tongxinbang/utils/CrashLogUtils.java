/*
 * Records uncaught exceptions as rows in the app's database. init installs a Cockroach handler
 * once, through the singleton. Each reported throwable is posted to the main thread, printed, and
 * passed to saveCrashLog. saveCrashLog builds a text block of app and device fields followed by
 * stack traces, then saves it as a CrashLogBean marked not uploaded. Exceptions while saving are
 * printed and swallowed, so logging one crash does not raise another.
 */
package net.welrelia.tongxinbang.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import net.welrelia.tongxinbang.app.AppHelper;
import net.welrelia.tongxinbang.app.Cockroach;
import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.model.bean.CrashLogBean;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class CrashLogUtils {

    /**
     * Holder idiom: the instance is created when this class first loads, which is the first
     * getInstance call. Class initialization runs once, even across threads.
     */
    private static class SingletonHolder {
        private final static CrashLogUtils instance = new CrashLogUtils();
    }

    private CrashLogUtils() {
    }

    public static CrashLogUtils getInstance() {
        return SingletonHolder.instance;
    }


    //初始化日志相关
    public static void init(Context context) {
        // Calling init again calls Cockroach.install again; what that does depends on Cockroach.
        getInstance().installCrashHandler(context);
    }



    /**
     * 处理未捕获的异常
     */
    private void installCrashHandler(Context context) {
        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handleException(final Thread thread, final Throwable throwable) {
                // The handler may run on any thread. Posting to the main looper means the log is
                // saved on the main thread, after whatever is already queued there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from saveCrashLog is caught here, so the posted task
                        // itself never throws on the main looper. This includes a
                        // NullPointerException when the static dbManager is not yet set.
                        try {
                            throwable.printStackTrace();
                            saveCrashLog(throwable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void saveCrashLog(Throwable throwable) {

        // infos and orther are parallel arrays: label i pairs with value i. Both must keep the
        // same length and order, because the loop reads orther by the length of infos.
        final String[] infos = {
                "versionName",
                "versionCode",
                "品牌",
                "型号",
                "版本",
                "IMEI",
                "IMSI",};
        String[] orther = {
                AppHelper.getInstance().getVersionName(),
                String.valueOf(AppHelper.getInstance().getVersionCode()),
                AppHelper.getInstance().getBrand(),
                AppHelper.getInstance().getModel(),
                AppHelper.getInstance().getRelease(),
                AppHelper.getInstance().getImei(),
                AppHelper.getInstance().getImsi()
        };
        StringBuilder sb = new StringBuilder();
        for (int i = 0, archLen = infos.length; i < archLen; i++) {
            // Adds one "label=value" line per field, e.g. "versionCode=12\n"; a null value appears
            // as "null".
            sb.append(infos[i] + "=" + orther[i] + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // The first printStackTrace already includes the "Caused by" chain. The loop then prints
        // each cause again as its own block after that trace.
        Throwable cause = throwable.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        // 写入数据库
        try {
            // dbManager and channel are static fields of SampleApplicationLike and should be set
            // before any crash is handled.
            DbManager db = SampleApplicationLike.dbManager;
            CrashLogBean log = new CrashLogBean();
            log.setUpload(false);
            log.setSaveDate(new Date());
            log.setErrorMsg(sb.toString());
            // Only the message goes here, and it is null for exceptions created without one; the
            // full text is in errorMsg.
            log.setErrorType(throwable.getMessage());// 异常信息
            log.setUseApplication("APP");

            log.setApplicationChannel(SampleApplicationLike.channel);
            db.save(log);
        } catch (DbException e1) {
            e1.printStackTrace();
        }

    }
}
