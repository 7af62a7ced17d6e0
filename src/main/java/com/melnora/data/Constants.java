/*
 * Holds app-wide settings: request and cache timeouts, download and cache folder paths, a debug
 * flag, a version set through initDatalayer, and a check for an active network connection.
 */
package com.melnora.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * 全局的变量
 *
 */
public class Constants {

    /**
     * 10 * 60 * 1000 = 600,000 milliseconds.
     */
    public final static int REQ_TIMEOUT = 10 * 60 * 1000; //请求超时 10分钟

    /**
     * 20 * 60 * 1000 = 1,200,000 milliseconds.
     */
    public final static int CACHE_TIMEOUT = 20 * 60 * 1000; //缓存超时 20分钟

    public static String VERSION = "";

    public static boolean DEBUG = true;

    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    //缓存文件夹
    public static final String CACHE_PATH = File.separator + "melnora" + File.separator;

    public static void initDatalayer(String version) {
        VERSION = version;
    }


    /**
     * 是否有网络连接
     */
    public static boolean isThereInternetConnection(Context context) {
        boolean isConnected;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network, getActiveNetworkInfo returns null, so the null check yields
        // false instead of throwing.
        isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

        return isConnected;
    }
}
