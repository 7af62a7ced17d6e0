// Stand-in for the Baidu map SDK: opens a route in the Baidu Map app (package com.baidu.BaiduMap)
// through its baidumap://map/direction link; throws ActivityNotFoundException when no installed
// app takes the link.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {
    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context) { open(option, "driving", context); }

    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) { open(option, "transit", context); }

    public static void openBaiduMapWalkingRoute(RouteParaOption option, Context context) { open(option, "walking", context); }

    private static void open(RouteParaOption option, String mode, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + option.start.latitude + "," + option.start.longitude + "&destination="
                + option.end.latitude + "," + option.end.longitude + "&mode=" + mode));
        intent.setPackage("com.baidu.BaiduMap");
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new ActivityNotFoundException("Baidu Map app not installed");
        }
        context.startActivity(intent);
    }
}
