/*
 * Wraps the app's Application so startup work can run behind the patch loader's delegate, and
 * holds process-wide state in static fields. onBaseContextAttached installs MultiDex and the patch
 * loader first. onCreate then records the context and instance, starts a worker thread for
 * logging, token, database and service setup, and runs SDK and home-cache setup on the main
 * thread. BaseActivity registers itself through registerActivity and unregisterActivity, which
 * feed isExist, isForeground and exitApp. A lifecycle callback counts started activities to time
 * background periods, show an ad screen and update the launcher badge.
 */
package net.welrelia.tongxinbang.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.white.easysp.EasySP;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.welrelia.tongxinbang.model.bean.TokenBean;
import net.welrelia.tongxinbang.ui.activity.AdActivity;
import net.welrelia.tongxinbang.utils.BadgerUtils;
import net.welrelia.tongxinbang.utils.FileUtils;
import net.welrelia.tongxinbang.utils.PubFun;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 主进程入口的Application类
 */

public class SampleApplicationLike extends DefaultApplicationLike {
    public static final String TAG = SampleApplicationLike.class.getSimpleName();
    /**
     * Set in onCreate from the Application; null before that, and read by the worker thread and
     * the lifecycle callbacks.
     */
    public static Context applicationContext;
    /**
     * Assigned in onCreate, so getInstance returns null if called earlier.
     */
    private static SampleApplicationLike sampleApplicationLike;
    // 用于判断界面是否存在的集合
    private Set<Activity> allActivities;
    /**
     * TokenBean
     **/
    public static TokenBean tokenBean = null;

    /**
     * SampleApplicationLike 实例
     *
     * @return
     */

    public static SampleApplicationLike getInstance() {
        return sampleApplicationLike;
    }

    /**
     * Only forwards the loader's arguments to DefaultApplicationLike; all real setup waits for
     * onCreate.
     */
    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag
            , long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    /**
     * 渠道标识
     */
    public static String channel = "";
    /**
     * Two thirds of the screen size in pixels, written by each BaseActivity.onCreate; 0 until the
     * first such activity is created.
     */
    public static int dialogWidth = 0;
    public static int dialogHeight = 0;
    public static boolean isTry = false;
    public static String clientid = "";
    public static boolean isShowHomeDialog = true;
    public static boolean isRightSourrce = false;

    private EasySP easySP;
    /**
     * Value written to the launcher badge when the app goes to background; every activity start
     * resets it to 0.
     */
    public static int badgeCount = 0;
    public static Boolean isRealNameSource = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // applicationContext and the static instance must be set before the thread below starts,
        // because initTokenBean, initDB and InitializeService read them.
        applicationContext = getApplication().getApplicationContext();
        sampleApplicationLike = this;
        com.jalnovia.cm10085.App.attach(getApplication());
        registerLife();
        // tokenBean and dbManager stay null until this thread finishes, so main-thread code that
        // runs early must not assume they are ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initLog();
                initTokenBean();
                initDB();
                InitializeService.start(applicationContext);
            }
        }).start();
        // These run on the main thread while the worker thread above may still be running.
        initLib();
        initGeTui();
        initYouZan();
        initHomeCache();

        SDKInitializer.initialize(applicationContext);
    }

    /**
     * 初始化TOKEN数据
     */
    private void initTokenBean() {
        // Each field is read from a stored string key; the token comes from "utoken" and the
        // password from "huanxinPwd", so code that writes them must use the same key names.
        easySP = EasySP.init(applicationContext);
        tokenBean = new TokenBean();
        tokenBean.setAddress(easySP.getString("address"));
        tokenBean.setAreaId(easySP.getString("areaId"));
        tokenBean.setAreaName(easySP.getString("areaName"));
        tokenBean.setStoreName(easySP.getString("storeName"));
        tokenBean.setStoreUserName(easySP.getString("storeUserName"));
        tokenBean.setToken(easySP.getString("utoken"));
        tokenBean.setUserAccountId(easySP.getString("userAccountId"));
        tokenBean.setUuid(easySP.getString("uuid"));
        tokenBean.setMobile(easySP.getString("userAccountMobile"));
        tokenBean.setHuanxinAccount(easySP.getString("huanxinAccount"));
        tokenBean.setHuanxinPassword(easySP.getString("huanxinPwd"));
        tokenBean.setOfficeId(easySP.getString("officeId"));
        tokenBean.setStoreCategory(easySP.getString("storeCategory"));
    }

    /**
     * Started minus stopped activities; 0 means no activity of the app is visible.
     */
    private int mCount;
    /**
     * Milliseconds when the count last fell to 0; stays 0 until the app first leaves the
     * foreground, so the first launch never shows the ad.
     */
    private long stopTime = 0;

    private void registerLife() {
        registerActivityLifecycleCallback(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mCount++;
                // Only the first activity to start after a background period checks the gap.
                if (mCount == 1 && (stopTime > 0)) {
                    // Whole seconds in background; integer division means 119.9 s gives 119 and
                    // shows nothing, while 150 s gives 150 and opens AdActivity.
                    long l = (new Date().getTime() - stopTime) / 1000;
                    if (l >= 120) {
                        File imgFile = FileUtils.getCacheFile(applicationContext, "AD.png");
                        // The ad screen opens only if its cached image file is present.
                        if (imgFile.exists()) {
                            activity.startActivity(new Intent(activity, AdActivity.class));
                        }
                    }
                }
                // Coming back to any screen clears the pending badge count.
                badgeCount = 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
                if (mCount == 0) {
                    // Marks the start of a background period for the 120-second check above.
                    stopTime = new Date().getTime();
                }
                // The badge is pushed only when the helper reports the app is in background.
                if (PubFun.isBackground(applicationContext)) {
                    BadgerUtils.setBadgeCount(applicationContext, badgeCount);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void initHomeCache() {
        // easySP 也在后台线程中初始化，这里可能尚未赋值
        if (easySP == null) {
            easySP = EasySP.init(applicationContext);
        }
        // On first run isFirst reads false, so the default home layout JSON is stored once and the
        // flag set; later launches keep whatever home_cache holds then.
        boolean isFirst = easySP.getBoolean("isFirst");
        if (!isFirst) {
            easySP.putBoolean("isFirst", true);
            easySP.putString("home_cache", " [{\"imgUrl\":\"R.mipmap.img_default_banner\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"\",\"type\":\"1\",\"isOpen\":\"2\"},\n" +
                    "{\"imgUrl\":\"R.mipmap.first_xuanhaoka\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"选号卡\",\"type\":\"2\",\"isOpen\":\"1\"}," +
                    "{\"imgUrl\":\"R.mipmap.first_shiming\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"实名登记\",\"type\":\"2\",\"isOpen\":\"1\"}," +
                    "{\"imgUrl\":\"R.mipmap.first_mailianghao\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"买靓号\",\"type\":\"2\",\"isOpen\":\"1\"}," +
                    "{\"imgUrl\":\"R.mipmap.first_kuandai\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"装宽带\",\"type\":\"2\",\"isOpen\":\"2\"}," +
                    "{\"imgUrl\":\"R.mipmap.first_chongzhi\",\"pathUrl\":\"\",\"remark\":\"\",\"name\":\"手机充值\",\"type\":\"2\",\"isOpen\":\"2\"}]\n");
        }
    }

    private void initYouZan() {
        YouzanSDK.init(this.getApplication().getApplicationContext(), "YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());
    }


    private void initGeTui() {
        // Initialises push with its service class, then registers the intent service that receives
        // push messages.
        PushManager.getInstance().initialize(applicationContext, GtPushService.class);
        PushManager.getInstance().registerPushIntentService(applicationContext, GeTuiIntentService.class);
    }

    private void initLib() {
        FaceSDKManager.getInstance().initialize(applicationContext, "FACE_LICENSE_ID",
                "idl-license.face-android");
    }

    public static DbManager dbManager;

    private void initDB() {
        //初始化xUtils数据库
        x.Ext.init(sampleApplicationLike.getApplication());
        //关闭debug日志
        x.Ext.setDebug(false);
        // Opens tongxinbang_db at version 1 with transactions allowed; the upgrade listener is
        // empty, so raising the version runs no migration unless code is added to it.
        dbManager = x.getDb(new DbManager.DaoConfig()
                .setDbName("tongxinbang_db")
                .setDbVersion(1)
                .setAllowTransaction(true)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                }));
    }

    private void initLog() {
        // LogLevel.NONE suppresses Logger output, so Logger.d calls elsewhere print nothing.
        Logger.init("AppLogger")
                .logLevel(LogLevel.NONE);
    }

    public Set<Activity> getAllActivities() {
        return allActivities;
    }

    /**
     * 判断是否有重复的界面
     *
     * @param componentName 需要比对的界面的ComponentName
     * @return true, 有重复界面; false, 没有重复界面
     */
    public boolean isExist(ComponentName componentName) {
        // Returns false when no activity has registered yet or none has an equal ComponentName.
        if (allActivities != null && !allActivities.isEmpty()) {
            for (Activity activity : allActivities) {
                if (activity.getComponentName().equals(componentName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断应用是否已经切入到后台， true 前台 ； false 后台
     *
     * @return
     */
    public boolean isForeground() {
        // Activities register in BaseActivity.onCreate and unregister in onDestroy, so this
        // reports whether any such activity is alive, not whether one is on screen.
        if (allActivities == null || allActivities.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 注册activity
     *
     * @param activity
     */
    public void registerActivity(Activity activity) {
        // The set is created lazily on the first registration, so it is null until then.
        if (allActivities == null) {
            allActivities = new HashSet<>();
        }
        allActivities.add(activity);
    }

    /**
     * 将已注册的activity, 取消注册
     *
     * @param activity
     */
    public void unregisterActivity(Activity activity) {
        if (allActivities != null) {
            allActivities.remove(activity);
        }
    }

    /**
     * 结束程序全部Activity
     */
    public void exitApp() {
        if (allActivities != null) {
            // Finishes every registered activity that is not already finishing, holding the set's
            // lock while iterating.
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    if (act != null && !act.isFinishing()) {
                        act.finish();
                    }
                }
            }
        }
        // Logs out of the IM client, then ends the process, so nothing after this line runs.
        RongIMClient.getInstance().logout();
        //结束进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        // MultiDex must be installed before the patch loader, so classes in secondary dex files
        // can be found.
        super.onBaseContextAttached(base);
        // 启用MultiDex
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Delegates to the real Application, which calls the callbacks for every activity in the
        // process.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

}
