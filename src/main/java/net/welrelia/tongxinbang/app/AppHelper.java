package net.welrelia.tongxinbang.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设备信息、当前时间、七牛上传和聊天连接状态
 */
public class AppHelper {
    private static AppHelper instance;
    private UploadManager uploadManager;
    private String connectStatus;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    private Context context() {
        return SampleApplicationLike.applicationContext;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getRelease() {
        return Build.VERSION.RELEASE;
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 未授权读取手机状态时返回空串
     */
    public String getImei() {
        try {
            return nullToEmpty(telephony().getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getImsi() {
        try {
            return nullToEmpty(telephony().getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    public String getPhoneNumber() {
        try {
            return nullToEmpty(telephony().getLine1Number());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商名称
     */
    public String getOperator() {
        try {
            return nullToEmpty(telephony().getNetworkOperatorName());
        } catch (Exception e) {
            return "";
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Uploads go to Qiniu's own hosts, or to the upload host named by the setting qiniu.up.host
     * (host:port, plain HTTP).
     */
    public synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            String upHost = System.getProperty("qiniu.up.host");
            uploadManager = upHost == null ? new UploadManager() : new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[] {upHost})).useHttps(false).build());
        }
        return uploadManager;
    }

    /** The base address of an image host: http://host/, or http://host:port/ when the setting image.host names one. */
    public static String imageHost(String host) {
        return "http://" + System.getProperty("image.host", host) + "/";
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }
}
