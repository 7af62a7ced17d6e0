// Stand-in for the Baidu map SDK: the two points of a route opened in the Baidu Map app.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_recommend_way }

    LatLng start, end;

    public RouteParaOption startPoint(LatLng start) {
        this.start = start;
        return this;
    }

    public RouteParaOption endPoint(LatLng end) {
        this.end = end;
        return this;
    }

    /** The recommended way is the only one offered and the map app's default. */
    public RouteParaOption busStrategyType(EBusStrategyType type) { return this; }
}
