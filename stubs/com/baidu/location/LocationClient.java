// Stand-in for the Baidu location SDK (the device's positioning). After start() the client hands
// a fix to its listeners on the main thread, then again every scan span (if one is set) until
// stop(). The position comes from Java system properties, read at each fix:
//   baidu.location.lat, baidu.location.lng  latitude and longitude (decimal degrees)
//   baidu.location.city                     city name, e.g. 上海市
//   baidu.location.address                  address text
// City and address are given only when the option asks for the address. With lat or lng unset
// the fix is a failed one: 0,0, no radius, no city, no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = readFix();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            if (started && option.scanSpan > 0) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) { }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        handler.removeCallbacks(fix);
        started = true;
        handler.post(fix);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    private BDLocation readFix() {
        String lat = System.getProperty("baidu.location.lat"), lng = System.getProperty("baidu.location.lng");
        if (lat == null || lng == null) return new BDLocation(0, 0, 0, null, null);
        boolean address = option.needAddress;
        return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng), 10f,
                address ? System.getProperty("baidu.location.city") : null,
                address ? System.getProperty("baidu.location.address") : null);
    }
}
