package net.welrelia.tongxinbang.app;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import io.rong.imlib.RongIMClient;

import net.welrelia.tongxinbang.utils.CrashLogUtils;

/**
 * 启动后在后台完成的初始化：崩溃日志、融云
 */
public class InitializeService extends IntentService {
    private static final String ACTION_INIT = "net.welrelia.tongxinbang.action.INIT";

    public InitializeService() {
        super("InitializeService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            CrashLogUtils.init(getApplicationContext());
            RongIMClient.init(getApplicationContext(), "RONG_APP_KEY");
        }
    }
}
