// Stand-in for the Alibaba OpenIM SDK entry: keeps the application and one in-memory IM kit per
// account and app key.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    static Application sApplication;
    private static final Map<String, YWIMKit> KITS = new HashMap<>();

    public static void init(Application application, String appKey) {
        sApplication = application;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = userId + "|" + appKey;
        YWIMKit kit = KITS.get(key);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            KITS.put(key, kit);
        }
        return kit;
    }
}
