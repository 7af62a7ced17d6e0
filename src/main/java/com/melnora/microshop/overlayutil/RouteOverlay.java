package com.melnora.microshop.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.melnora.microshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物: draws a route on a BaiduMap as one line through its steps, a start marker, a marker
 * at the entrance of every later step and an end marker. Tapping one of its markers centres the
 * map on it.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap baiduMap;
    private final int lineColor;
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<LatLng> points = new ArrayList<>();
    private RouteLine routeLine;

    RouteOverlay(BaiduMap baiduMap, int lineColor) {
        this.baiduMap = baiduMap;
        this.lineColor = lineColor;
    }

    void setRouteLine(RouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /** The steps drawn, in order; all of the route's by default. */
    List<RouteStep> getSteps(RouteLine line) {
        return line.getAllStep();
    }

    /** 起点图标, or null for the default one. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** 终点图标, or null for the default one. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** Draws the route set last, in place of what this overlay drew before. */
    public final void addToMap() {
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        LatLng start = routeLine.getStarting().getLocation(), end = routeLine.getTerminal().getLocation();
        List<LatLng> nodes = new ArrayList<>();
        points.add(start);
        for (RouteStep step : getSteps(routeLine)) {
            if (points.size() > 1) {
                nodes.add(step.getWayPoints().get(0));
            }
            points.addAll(step.getWayPoints());
        }
        points.add(end);
        add(new PolylineOptions().points(new ArrayList<>(points)).color(lineColor));
        for (LatLng node : nodes) {
            add(marker(node, null, R.drawable.baidu_route_node));
        }
        add(marker(start, getStartMarker(), R.drawable.baidu_route_start));
        add(marker(end, getTerminalMarker(), R.drawable.baidu_route_end));
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
        points.clear();
    }

    /** Centres the map on the drawn route, zoomed so that the whole route fits. */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-6);
        float zoom = (float) Math.max(3, Math.min(21, Math.log(360 / span) / Math.log(2)));
        MapStatus status = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)).zoom(zoom).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!overlays.contains(marker)) {
            return false;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        return true;
    }

    private OverlayOptions marker(LatLng position, BitmapDescriptor icon, int defaultIcon) {
        return new MarkerOptions().position(position)
                .icon(icon != null ? icon : BitmapDescriptorFactory.fromResource(defaultIcon));
    }

    private void add(OverlayOptions options) {
        overlays.add(baiduMap.addOverlay(options));
    }
}
