package com.melnora.microshop.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 公交路线覆盖物 of the plain transit search, which the app does not start (it uses mass transit),
 * so it never gets a route to draw.
 */
public class TransitRouteOverlay extends RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFFE08A1E);
    }
}
