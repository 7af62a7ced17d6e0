/*
 * Transit route overlay that uses the ic_location icon for both the start and the end point when
 * built with useDefaultIcon true; otherwise both marker getters return null.
 */
package com.melnora.microshop.main.around.baiduoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.melnora.microshop.R;
import com.melnora.microshop.overlayutil.TransitRouteOverlay;

public class MyBusRouteOverlay extends TransitRouteOverlay {

    /**
     * False by default, so the one-argument constructor yields null markers.
     */
    private boolean useDefaultIcon;

    public MyBusRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    public MyBusRouteOverlay(BaiduMap baiduMap, boolean useDefaultIcon) {
        super(baiduMap);
        this.useDefaultIcon = useDefaultIcon;
    }


    @Override
    public BitmapDescriptor getStartMarker() {
        // The start and terminal markers share the same icon.
        if (useDefaultIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        if (useDefaultIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        }
        return null;
    }
}
