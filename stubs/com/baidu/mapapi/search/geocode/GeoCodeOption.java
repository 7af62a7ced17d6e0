// Stand-in for the Baidu search SDK: what to geocode, an address in a city.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    public GeoCodeOption city(String city) { return this; }

    public GeoCodeOption address(String address) { return this; }
}
