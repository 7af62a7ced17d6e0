// Stand-in for the Baidu search SDK: the answer of a transit route search, a search the project
// never starts (it only appears in OnGetRoutePlanResultListener).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
