// Stand-in for the Baidu search SDK: a route from start to end by its steps; its distance
// (metres) and duration (seconds) are the sums of the steps'.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteLine {
    private final RouteNode starting, terminal;
    private final List<RouteStep> steps;

    public RouteLine(LatLng start, LatLng end, List<RouteStep> steps) {
        starting = new RouteNode(start);
        terminal = new RouteNode(end);
        this.steps = steps;
    }

    public RouteNode getStarting() { return starting; }

    public RouteNode getTerminal() { return terminal; }

    public List<RouteStep> getAllStep() { return steps; }

    public int getDistance() {
        int sum = 0;
        for (RouteStep s : steps) sum += s.getDistance();
        return sum;
    }

    public int getDuration() {
        int sum = 0;
        for (RouteStep s : steps) sum += s.getDuration();
        return sum;
    }
}
