/*
 * Owns one LocationClient created from the given context and forwards listener, option, start and
 * stop calls to it. getOption only builds a default option; it takes effect once passed to
 * setLocationOption, which the client uses from the next start on.
 */
package com.melnora.microshop.baidumap.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务: wraps one Baidu location client.
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    /**
     * 默认定位参数: high accuracy, Baidu coordinates, with the address, one fix per start().
     */
    public LocationClientOption getOption() {
        // Built lazily once and cached, so every call returns the same object and a caller's
        // changes to it persist.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Coordinates come back in Baidu's bd09ll system rather than plain GPS coordinates.
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
