// Stand-in for Baidu's route search servers: computes routes from the two points and hands them
// to the listener later, on the main thread. Every route follows the meridian of the start to the
// end's latitude, then the parallel to the end: one step per leg of non-zero length. Mass transit:
// points under 1 km apart (great circle) give RESULT_NOT_FOUND; points over 50 km apart lie in
// different cities (city ids 1 and 2), where each leg offers two choices (say train and coach).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) { this.listener = listener; }

    /** Drops the listener and the results not yet handed to it. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult(line(option.from.location, option.to.location));
        handler.post(() -> listener.onGetDrivingRouteResult(result));
    }

    public void walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult(line(option.from.location, option.to.location));
        handler.post(() -> listener.onGetWalkingRouteResult(result));
    }

    public void masstransitSearch(MassTransitRoutePlanOption option) {
        LatLng a = option.from.location, b = option.to.location;
        double straight = metres(a, b);
        boolean sameCity = straight <= 50000;
        MassTransitRouteResult result;
        if (straight < 1000) {
            result = new MassTransitRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                    Collections.<MassTransitRouteLine>emptyList(), 1, 1);
        } else {
            List<List<RouteStep>> legs = new ArrayList<>();
            for (List<LatLng> leg : legs(a, b)) {
                legs.add(sameCity ? Collections.singletonList(new RouteStep(leg))
                        : Arrays.asList(new RouteStep(leg), new RouteStep(leg)));
            }
            result = new MassTransitRouteResult(SearchResult.ERRORNO.NO_ERROR,
                    Collections.singletonList(new MassTransitRouteLine(a, b, legs)), 1, sameCity ? 1 : 2);
        }
        handler.post(() -> listener.onGetMassTransitRouteResult(result));
    }

    private static List<RouteLine> line(LatLng a, LatLng b) {
        List<RouteStep> steps = new ArrayList<>();
        for (List<LatLng> leg : legs(a, b)) steps.add(new RouteStep(leg));
        return Collections.singletonList(new RouteLine(a, b, steps));
    }

    private static List<List<LatLng>> legs(LatLng a, LatLng b) {
        LatLng corner = new LatLng(b.latitude, a.longitude);
        List<List<LatLng>> legs = new ArrayList<>();
        if (a.latitude != b.latitude) legs.add(Arrays.asList(a, corner));
        if (a.longitude != b.longitude) legs.add(Arrays.asList(corner, b));
        return legs;
    }

    private static double metres(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
