// Stand-in for the Baidu geocoding SDK (com.baidu.mapapi.search): no geocoding service here, so no search is answered.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
