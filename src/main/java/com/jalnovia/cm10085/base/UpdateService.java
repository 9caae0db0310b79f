package com.jalnovia.cm10085.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.jalnovia.cm10085.App;
import com.h.a.a.VersionCheckHandler;
import com.h.a.a.MultipartRequest;
import com.loopj.android.http.RequestParams;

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
            RequestParams param = new MultipartRequest();
            String province = intent.getStringExtra("province");
            // A missing or empty extra falls back to App.getProvince().
            if (TextUtils.isEmpty(province)) {
                province = App.getProvince();
            }
            param.put("proCode", province);
            Http.getHttpClient()
                    .post(this, Http.buildUrl("/front/rn/ol!getVersionInfo"), param, new VersionCheckHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                String response) {
                            // On any exception here neither broadcast is sent, and values stored
                            // before the failing field stay updated.
                            try {
                                com.alibaba.fastjson.JSONObject versionObj = com.alibaba.fastjson.JSON.parseObject(response);
                                final int versionCode = versionObj.getIntValue("versionCode");
                                String versionName = versionObj.getString("versionName");
                                App.setLatestVersionCode(versionCode);
                                App.setLatestVersionName(versionName);
                                App.setAccessToken(versionObj.getString("forces"));
                                App.setRealNameEnabled(versionObj.getBooleanValue("force"));
                                App.setChannelCode(versionObj.getString("size"));
                                App.setProvinceCode(versionObj.getString("desc"));

                                App.setActiveIp(versionObj.getString("forbidden"));
                                App.setServiceName(versionObj.getString("apkUrl"));
                                App.setMultiIps(versionObj.getBooleanValue("multiIPs"));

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
                        public void onFailure(int statusCode, Header[] headers, String responseBody,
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
