// Stand-in for the Baidu geocoding SDK (com.baidu.mapapi.search): no geocoding service here, so no search is answered.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
