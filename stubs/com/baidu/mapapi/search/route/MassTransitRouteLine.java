// Stand-in for the Baidu search SDK: a public-transport route. getNewSteps() holds, for each leg,
// its choices (one in a city, two between cities); getAllStep() holds the first choice of each leg.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public class MassTransitRouteLine extends RouteLine {
    private final List<List<RouteStep>> newSteps;

    MassTransitRouteLine(LatLng start, LatLng end, List<List<RouteStep>> newSteps) {
        super(start, end, firstChoices(newSteps));
        this.newSteps = newSteps;
    }

    private static List<RouteStep> firstChoices(List<List<RouteStep>> legs) {
        List<RouteStep> steps = new ArrayList<>();
        for (List<RouteStep> choices : legs) steps.add(choices.get(0));
        return steps;
    }

    public List<List<RouteStep>> getNewSteps() { return newSteps; }
}
