/*
 * Passes the map and one fixed ARGB colour to RouteOverlay, and setData forwards each route line
 * to setRouteLine.
 */
package com.melnora.microshop.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;

/**
 * 步行路线覆盖物, drawn in green.
 */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFF2E9E4F);
    }

    public void setData(RouteLine line) {
        setRouteLine(line);
    }
}
