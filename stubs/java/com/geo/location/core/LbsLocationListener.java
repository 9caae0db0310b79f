// Stand-in for the LBS location SDK's listener: a LocationListener that also gets the SDK's fix.
package com.geo.location.core;

import android.location.LocationListener;

public interface LbsLocationListener extends LocationListener {
    void onLocationUpdate(LbsLocation location);
}
