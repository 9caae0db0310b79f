/*
 * Wraps a location client set for high-accuracy fixes in bd09ll coordinates every 3000 ms, without
 * address or POI data. The constructor creates the client with buildLocationOption. Callers
 * register listeners, call start to begin updates and stop to end them. start and stop check
 * isStarted, so repeated calls do nothing.
 */
package net.welrelia.tongxinbang.utils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtils {
    private LocationClient locationClient = null;

    public LocationUtils(Context context) {
        // The field is always null in a new object, so each LocationUtils builds exactly one
        // client.
        if (locationClient == null)
            locationClient = new LocationClient(context, buildLocationOption());
    }

    /**
     * 监听的实现
     */
    public void registerListener(BDLocationListener listener) {
        // A null listener is ignored rather than passed on.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
        }
    }

    /**
     * 取消监听
     */
    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    //开始定位
    public void start() {
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 初始化LocationClientOption
     */
    private LocationClientOption buildLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a fix every 3000 ms while started, rather than a single fix.
        option.setScanSpan(3000);
        option.setIsNeedAddress(false);// 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedLocationDescribe(false);// 可选，设置是否需要地址描述
        option.setNeedDeviceDirect(false);// 可选，设置是否需要设备方向结果
        option.setLocationNotify(false);// 可选，默认false，设置是否当gps有效时按照3S/1次频率输出GPS结果
        // true keeps the SDK's separate location service process alive when stop is called.
        option.setIgnoreKillProcess(true);// 可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程
        option.setIsNeedLocationDescribe(false);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(false);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setIsNeedAltitude(false);// 可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        return option;
    }
}
