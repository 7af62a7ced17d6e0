/*
 * Walking route overlay that marks the start with ic_start and the end with ic_end when
 * useDefaultIcon is true, and returns null for both markers otherwise.
 */
package com.melnora.microshop.main.around.baiduoverlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.melnora.microshop.R;
import com.melnora.microshop.overlayutil.WalkingRouteOverlay;

public class MyWalkingRouteOverlay extends WalkingRouteOverlay {

    /**
     * Left false by the one-argument constructor, which gives null markers.
     */
    private boolean useDefaultIcon;


    public MyWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }


    public MyWalkingRouteOverlay(BaiduMap baiduMap, boolean useDefaultIcon) {
        super(baiduMap);
        this.useDefaultIcon = useDefaultIcon;
    }


    @Override
    public BitmapDescriptor getStartMarker() {
        // A new descriptor is created from the resource on each call.
        if (useDefaultIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_start);
        }
        return null;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        if (useDefaultIcon) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_end);
        }
        return null;
    }


}
