// Stand-in for the LBS location SDK's manager: answers with the platform's last known position
// (network, then GPS when enabled), or with an error when there is none.
package com.geo.location.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LbsLocationManager {
    private final LocationManager platform;
    private boolean gpsEnabled = true;

    private LbsLocationManager(Context context) {
        platform = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static LbsLocationManager getInstance(Context context) {
        return new LbsLocationManager(context);
    }

    public void setGpsEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }

    public void requestLocationData(String type, long interval, float distance, final LbsLocationListener listener) {
        Location location = null;
        try {
            location = platform.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null && gpsEnabled) {
                location = platform.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            location = null;
        }
        final LbsLocation fix = new LbsLocation(location);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLocationUpdate(fix));
    }

    public void removeUpdates(LbsLocationListener listener) {
    }

    public void destroy() {
    }
}
