// Stand-in for the Baidu search SDK: one step of a route, its path, metres and seconds.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {
    private final List<LatLng> wayPoints;
    private final int distance, duration;

    public RouteStep(List<LatLng> wayPoints, int distance, int duration) {
        this.wayPoints = wayPoints;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() { return wayPoints; }

    public int getDistance() { return distance; }

    public int getDuration() { return duration; }
}
