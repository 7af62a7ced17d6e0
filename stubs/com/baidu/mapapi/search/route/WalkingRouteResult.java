// Stand-in for the Baidu search SDK: the answer of a walking route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<RouteLine> routeLines;

    WalkingRouteResult(List<RouteLine> routeLines) {
        super(ERRORNO.NO_ERROR);
        this.routeLines = routeLines;
    }

    public List<RouteLine> getRouteLines() { return routeLines; }
}
