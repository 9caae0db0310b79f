/*
 * Runs a single network-based location request each time the service is started and publishes the
 * result through static fields. GPS is turned off and only the "lbs" provider is asked. When the
 * first update arrives, the service records it, sends the locationAction broadcast and stops and
 * destroys the location manager. The service cannot be bound and is driven only through start
 * calls.
 */
package com.jalnovia.cm10085;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.geo.location.core.LbsLocation;
import com.geo.location.core.LbsLocationListener;
import com.geo.location.core.LbsLocationManager;

public class LocationService extends Service {
    /**
     * longitude and latitude change only on a successful update, so after a failed one they keep
     * the previous fix while lastLocation is null.
     */
    public static double longitude;
    public static double latitude;
    /**
     * True from the start of a request until its first update arrives.
     */
    public static boolean locating;
    public static LbsLocation lastLocation;
    public static String locationAction = "com.jalnovia.cm10085.ACTION_LOCATION_CHANGED";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocating();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startLocating() {
        locating = true;
        final LbsLocationManager gpsManager = LbsLocationManager.getInstance(this);
        gpsManager.setGpsEnabled(false);
        gpsManager.requestLocationData("lbs", -1, 0, new LbsLocationListener() {

            @Override
            public void onLocationChanged(Location arg0) {
            }

            @Override
            public void onProviderDisabled(String arg0) {
            }

            @Override
            public void onProviderEnabled(String arg0) {
            }

            @Override
            public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
            }

            @Override
            public void onLocationUpdate(LbsLocation l) {
                locating = false;
                lastLocation = l;
                Intent intent = new Intent(locationAction);
                LocationService.this.sendBroadcast(intent);
                // A null location or a non-zero error code counts as a failure: lastLocation is
                // reset to null and the coordinates keep their old values. The broadcast above has
                // already been sent in either case.
                if (l != null && l.getError().getErrorCode() == 0) {
                    longitude = l.getLongitude();
                    latitude = l.getLatitude();
                } else {
                    lastLocation = null;
                }
                // 收到一次结果后停止定位
                gpsManager.removeUpdates(this);
                gpsManager.destroy();
            }
        });
    }
}
