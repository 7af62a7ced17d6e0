// Stand-in for the Alibaba OpenIM SDK's preference helper: values go to the app's shared
// preferences file "openim_prefs".
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMPrefsTools {
    public static void setStringPrefs(Context context, String key, String value) {
        context.getSharedPreferences("openim_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
