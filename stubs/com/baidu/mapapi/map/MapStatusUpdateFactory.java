// Stand-in for the Baidu map SDK: makes map status updates.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status.target); }

    public static MapStatusUpdate newLatLng(LatLng target) { return new MapStatusUpdate(target); }
}
