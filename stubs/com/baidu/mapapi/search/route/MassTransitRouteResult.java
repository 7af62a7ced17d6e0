// Stand-in for the Baidu search SDK: the answer of a mass-transit route search, with the city ids
// of its two ends.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class MassTransitRouteResult extends SearchResult {
    public static class TransitResultNode {
        private final int cityId;

        TransitResultNode(int cityId) { this.cityId = cityId; }

        public int getCityId() { return cityId; }
    }

    private final List<MassTransitRouteLine> routeLines;
    private final TransitResultNode origin, destination;

    MassTransitRouteResult(ERRORNO error, List<MassTransitRouteLine> routeLines, int originCity, int destinationCity) {
        super(error);
        this.routeLines = routeLines;
        origin = new TransitResultNode(originCity);
        destination = new TransitResultNode(destinationCity);
    }

    public List<MassTransitRouteLine> getRouteLines() { return routeLines; }

    public TransitResultNode getOrigin() { return origin; }

    public TransitResultNode getDestination() { return destination; }

    /** The stand-in never finds an address ambiguous, so there are no suggestions. */
    public void getSuggestAddrInfo() { }
}
