// Stand-in for the Alibaba wxlib process helper: the app runs in one process, which is the main
// one and never the TCMS (push) service process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    // YWAPI.init keeps the application the stand-in needs.
    public static void setApplication(Application application) {
    }

    public static boolean isMainProcess() {
        return true;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
