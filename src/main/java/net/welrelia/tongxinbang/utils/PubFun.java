package net.welrelia.tongxinbang.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 公共方法
 */
public class PubFun {

    /**
     * 是否为手机号：1开头的11位数字
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否为邮政编码：6位数字
     */
    public static boolean isPostCode(String postCode) {
        return postCode != null && Pattern.matches("^[0-9]{6}$", postCode);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用是否已切到后台
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
