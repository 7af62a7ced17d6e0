/*
 * Reads the running app's version code and hands an APK file to the system installer through a
 * view intent.
 */
package spring.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 版本号与安装
 */
public class InstallUtil {

    /**
     * Throws when the package manager cannot find this package, so callers must handle the
     * exception.
     */
    public static int getApkVersion(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets startActivity work from a non-activity context, such as the application
        // context that InstallCreator passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
