/*
 * Reports whether the active network is a connected Wi-Fi link, using the context from the global
 * update config.
 */
package spring.update.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import spring.update.UpdateConfig;

public class NetworkUtil {

    public static boolean isConnectedByWifi() {
        ConnectivityManager manager = (ConnectivityManager) UpdateConfig.getConfig().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network, which counts as not Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
