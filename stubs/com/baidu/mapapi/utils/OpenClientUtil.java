// Stand-in for the Baidu map SDK: sends the user to the Baidu Map app's download page.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://map.baidu.com/"));
        context.startActivity(intent);
    }
}
