/*
 * Reads screen size and connectivity, and keeps one id per install in shared preferences.
 */
package com.melnora.common.utils.sys;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息
 */
public class SystemUtil {

    public static int getDisplayWidth(Context context) {
        // Pixels in the current orientation, so width and height swap when the screen rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** the screen resolution as "width*height" in px */
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 screen gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** an id of this install: the device's ANDROID_ID, or a random one, fixed on first use */
    public static synchronized String appUniqueID(Context context) {
        // The class lock keeps two concurrent first calls from each storing a different id.
        SharedPreferences sp = context.getSharedPreferences("melnora_device", Context.MODE_PRIVATE);
        String id = sp.getString("unique_id", null);
        // Later calls return the stored value, so the id stays fixed even if ANDROID_ID changes.
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A random UUID with its dashes removed, 32 hex characters.
            if (id == null || id.length() == 0) id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the in-memory preferences already hold the id for
            // the next call.
            sp.edit().putString("unique_id", id).apply();
        }
        return id;
    }
}
