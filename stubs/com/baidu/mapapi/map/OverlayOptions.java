// Stand-in for the Baidu map SDK: what BaiduMap.addOverlay makes an overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
