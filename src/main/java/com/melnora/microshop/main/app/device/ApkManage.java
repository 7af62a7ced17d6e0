/*
 * Reads this app's installed versionCode from the package manager and returns it as a string.
 */
package com.melnora.microshop.main.app.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melnora.microshop.main.app.SpringApplication;

/**
 * 本应用安装包信息
 */
public class ApkManage {

    /** 已安装的版本号（versionCode），取不到时为"" */
    public static String getVersionCode() {
        Context context = SpringApplication.getContext();
        try {
            // Flag 0 asks for no extra package details; a NameNotFoundException yields an empty
            // string instead of propagating.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
