/*
 * OkHttp interceptor that rewrites each request with a fixed set of headers and then passes it
 * down the chain. The header values come from App, Build and LocationService. The nested helper
 * keeps no state, and each getter reads its source again, so a changed value shows up on the next
 * request.
 */
package com.melvera.framework.network.interceptor;

import android.os.Build;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.LocationService;

import okhttp3.Interceptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {
    private final DeviceInfo2 deviceInfo;
    private final Map<String, String> headers;

    {
        deviceInfo = new DeviceInfo2();
        headers = new HashMap<>();
    }

    private static class DeviceInfo2 implements Serializable {
        public String getVersionCode() {
            return String.valueOf(App.getVersionCode());
        }

        String getUserId() {
            return App.getPhoneNumber();
        }

        String getAppKey() {
            return App.getDeviceId2();
        }

        String getModel() {
            return Build.MODEL;
        }

        /**
         * Uses App.getDefaultNfcVendorOrModel() when App.getNfcWay() is 0, and App.getNfcVendor()
         * otherwise.
         */
        String getScreenInfo() {
            return String.valueOf(App.getNfcWay() == 0 ? App.getDefaultNfcVendorOrModel() : App.getNfcVendor());
        }

        /**
         * Longitude comes first, then latitude, joined by a comma; for example 116.4 and 39.9 give
         * "116.4,39.9".
         */
        String getLocation() {
            return LocationService.longitude + "," + LocationService.latitude;
        }

        String getOsVersion() {
            return App.getAccessId();
        }

        String getChannel() {
            return App.getSubscriberId2();
        }

        String getNetworkType() {
            return App.getProvince();
        }
    }

    /**
     * Sends the device details, read at each request, and the headers map as request headers.
     */
    @Override
    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
        // header() replaces any value that has the same name. A null from any getter makes it
        // throw, and the request fails before it is sent.
        okhttp3.Request.Builder request = chain.request().newBuilder()
                .header("versionCode", deviceInfo.getVersionCode())
                .header("userId", deviceInfo.getUserId())
                .header("appKey", deviceInfo.getAppKey())
                .header("model", deviceInfo.getModel())
                .header("screenInfo", deviceInfo.getScreenInfo())
                .header("location", deviceInfo.getLocation())
                .header("osVersion", deviceInfo.getOsVersion())
                .header("channel", deviceInfo.getChannel())
                .header("networkType", deviceInfo.getNetworkType());
        // These entries are applied after the device headers, so an entry with the same name would
        // replace the device value.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return chain.proceed(request.build());
    }
}
