/*
 * Route overlay that uses the base drawing with a fixed blue line; setData stores the route, which
 * addToMap then draws.
 */
package com.melnora.microshop.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * 驾车路线覆盖物, drawn in blue.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFF3A7BE0);
    }

    public void setData(RouteLine line) {
        setRouteLine(line);
    }
}
