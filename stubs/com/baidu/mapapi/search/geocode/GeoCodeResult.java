// Stand-in for the Baidu search SDK: a geocoding answer; the stand-in finds nothing.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult() { super(ERRORNO.RESULT_NOT_FOUND); }

    public LatLng getLocation() { return null; }
}
