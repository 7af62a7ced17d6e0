// Stand-in for the Baidu map SDK (a renderer): keeps the map's centre, my-location data, overlays
// and info window. Nothing is drawn; moves are not animated; zoom, map type, location layer and
// marker clicks are accepted and ignored.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null);
    private MyLocationData locationData;
    private InfoWindow infoWindow;

    BaiduMap(MapView view) { this.view = view; }

    public void setMapType(int mapType) { }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) status = new MapStatus(update.target);
    }

    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    public MapStatus getMapStatus() { return status; }

    public void setMyLocationEnabled(boolean enabled) { }

    public void setMyLocationData(MyLocationData data) { locationData = data; }

    public MyLocationData getLocationData() { return locationData; }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) { }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** The overlays on the map, oldest first. */
    public List<Overlay> getOverlays() { return Collections.unmodifiableList(overlays); }

    /** Shows the window's view in the middle of the map view, in place of the previous window. */
    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null) view.removeView(infoWindow.view);
        infoWindow = window;
        view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { }
}
