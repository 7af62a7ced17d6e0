// Stand-in for the Baidu map SDK: a view shown on the map at a point (see BaiduMap.showInfoWindow).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;

    /** The stand-in map shows the view in its middle, whatever the point and offset. */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }
}
