// Stand-in for the Umeng social SDK's platform keys. The stand-in signs in from settings (see
// UMShareAPI), so the keys are accepted and not needed.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
