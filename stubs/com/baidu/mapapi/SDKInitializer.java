// Stand-in for the Baidu map SDK: its start-up; the stand-in map needs none.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) { }
}
