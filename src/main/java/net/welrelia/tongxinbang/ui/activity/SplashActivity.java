/*
 * Routes the app at launch without showing any layout of its own. A cached "AD.png" sends the user
 * to `AdActivity`. Otherwise, stored session values decide between `LoginActivity` and
 * `MultiTabActivity`. Each route finishes the splash screen, and the back key is ignored while it
 * is showing.
 */
package net.welrelia.tongxinbang.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.white.easysp.EasySP;

import net.welrelia.tongxinbang.app.SampleApplicationLike;
import net.welrelia.tongxinbang.utils.FileUtils;

/**
 * 闪屏页加载
 */
public class SplashActivity extends Activity {
    /**
     * Keeps the activity as a context for use inside the posted `Runnable`.
     */
    private Context context;

    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Posting to the handler runs the routing after `onCreate` returns, on the thread that
        // created the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                EasySP sp = EasySP.init(context);
                // Only whether these three values are empty is used below, and all three must be
                // empty for the login route, so which key feeds which variable does not change the
                // outcome.
                String utoken = sp.getString("uuid");
                String uuid = sp.getString("utoken");
                String uid = sp.getString("userAccountId");
                String account = sp.getString("userAccountMobile");

                // A cached ad image wins over the session checks, so the ad screen opens even when
                // the user is logged out.
                if (FileUtils.getCacheFile(context, "AD.png").exists()) {//如果缓存中有广告图片，则启动广告图片
                    Intent intent = new Intent(context, AdActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // The login route is taken only when all three values are empty; if any one is
                    // set, the main tabs open.
                    if (TextUtils.isEmpty(utoken) && TextUtils.isEmpty(uuid) && TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //判断是否是测试账户
                        if(account.equals("13800000000")){
                            // This flag is only ever set here, never cleared.
                            SampleApplicationLike.isTry = true;
                        }

                        Intent intent = new Intent(context, MultiTabActivity.class);
                        // An empty "gtData" is passed, the same extra that `SchemeActivity` fills
                        // with a link's data.
                        intent.putExtra("gtData", "");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 重写onBackPressed方法，这里不执行任何操作，用户按下back键无法退出启动页
    }
}
