package com.melnora.common.log;

import android.util.Log;

/**
 * 日志输出: debug and error lines under the app's tag, or a tag of the caller's choice.
 */
public class MLog {

    private static final String TAG = "melnora";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
