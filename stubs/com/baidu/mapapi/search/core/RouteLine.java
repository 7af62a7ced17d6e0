// Stand-in for the Baidu search SDK: a route from start to end by its steps.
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
}
