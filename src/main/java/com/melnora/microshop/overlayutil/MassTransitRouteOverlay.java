package com.melnora.microshop.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线覆盖物, drawn in orange. In one city every step of each leg is drawn; between cities a
 * leg's steps are alternatives and only the first is drawn.
 */
public class MassTransitRouteOverlay extends RouteOverlay {

    private boolean sameCity;

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xFFE08A1E);
    }

    public void setData(MassTransitRouteLine line) {
        setRouteLine(line);
    }

    public void setSameCity(boolean sameCity) {
        this.sameCity = sameCity;
    }

    @Override
    List<RouteStep> getSteps(RouteLine line) {
        List<RouteStep> steps = new ArrayList<>();
        for (List<RouteStep> leg : ((MassTransitRouteLine) line).getNewSteps()) {
            steps.addAll(sameCity ? leg : leg.subList(0, 1));
        }
        return steps;
    }
}
