// Stand-in for the Baidu search SDK: a reverse-geocoding answer; the project starts no such search.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private ReverseGeoCodeResult() { super(ERRORNO.RESULT_NOT_FOUND); }
}
