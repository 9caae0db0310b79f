package com.jalnovia.cm10085.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import b.a.a.a.e_2;

import com.jalnovia.cm10085.App;
import com.h.a.a.g_2;
import com.h.a.a.j;
import com.h.a.a.u;

import java.io.File;

import util.Http;

/**
 * Fetches version info for a province and reports the result through the UPDATE_CHECK broadcasts.
 */
public class UpdateService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Result ignored; an existing directory is fine.
        new File(App.getImageDir()).mkdirs();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent makes no request but still returns START_NOT_STICKY.
        if (intent != null) {
            u param = new j();
            String province = intent.getStringExtra("province");
            // A missing or empty extra falls back to App.getProvince().
            if (TextUtils.isEmpty(province)) {
                province = App.getProvince();
            }
            param.a("proCode", province);
            Http.getHttpClient()
                    .a(Http.buildUrl("/front/rn/ol!getVersionInfo"), param, new g_2() {
                        @Override
                        public void a(int statusCode, e_2[] headers,
                                String response) {
                            // On any exception here neither broadcast is sent, and values stored
                            // before the failing field stay updated.
                            try {
                                com.a.a.e_2 versionObj = com.a.a.a_2.b(response);
                                final int versionCode = versionObj.g("versionCode");
                                String versionName = versionObj.i("versionName");
                                App.setLatestVersionCode(versionCode);
                                App.setLatestVersionName(versionName);
                                App.setAccessToken(versionObj.i("forces"));
                                App.setRealNameEnabled(versionObj.f("force"));
                                App.setChannelCode(versionObj.i("size"));
                                App.setProvinceCode(versionObj.i("desc"));

                                App.setActiveIp(versionObj.i("forbidden"));
                                App.setServiceName(versionObj.i("apkUrl"));
                                App.setMultiIps(versionObj.f("multiIPs"));

                                // Sent only after every value is stored, so receivers can read
                                // them from App.
                                Intent i = new Intent();
                                i.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_COMPLETE");
                                i.putExtra("versionCode", versionCode);
                                sendBroadcast(i);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void a(int statusCode, e_2[] headers, String responseBody,
                                Throwable error) {
                            // The failure broadcast carries no extras.
                            Intent i = new Intent();
                            i.setAction("com.jalnovia.cm10085.ACTION_UPDATE_CHECK_FAILURE");
                            sendBroadcast(i);
                        }
                    });
        }
        return START_NOT_STICKY;
    }

}
