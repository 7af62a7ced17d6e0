// Stand-in for the Baidu map SDK: how the my-location layer shows the position; the stand-in map
// draws nothing, so it is accepted and not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
