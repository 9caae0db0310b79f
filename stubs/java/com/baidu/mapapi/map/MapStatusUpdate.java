// Stand-in for the Baidu map SDK (com.baidu.mapapi): no map service here; the map draws nothing and nothing moves it.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
