// Stand-in for the Baidu geocoding SDK (com.baidu.mapapi.search): no geocoding service here, so no search is answered.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;

    public String getAddress() {
        return address;
    }
}
