// Stand-in for Baidu's geocoding server: answers every address with RESULT_NOT_FOUND, later, on
// the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    public void geocode(GeoCodeOption option) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetGeoCodeResult(new GeoCodeResult()));
    }
}
