/*
 * Reports the device model and the running Android API level, the level as a decimal string such
 * as "29".
 */
package com.melnora.microshop.main.app.device;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceHelper {

    /** 设备型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 系统SDK版本 */
    public static String getDeviceSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
