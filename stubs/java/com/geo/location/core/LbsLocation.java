// Stand-in for the LBS location SDK's fix: a position, or an error code other than 0.
package com.geo.location.core;

import android.location.Location;

public class LbsLocation {
    private final Location location;
    private final Error error;

    LbsLocation(Location location) {
        this.location = location;
        this.error = new Error(location == null ? 1 : 0);
    }

    public Error getError() {
        return error;
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public static class Error {
        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }
}
