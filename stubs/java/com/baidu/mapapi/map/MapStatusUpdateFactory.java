// Stand-in for the Baidu map SDK (com.baidu.mapapi): no map service here; the map draws nothing and nothing moves it.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
