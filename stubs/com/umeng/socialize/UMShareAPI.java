// Stand-in for the Umeng social SDK's sign-in (a third-party account service). The identity of
// each platform comes from a Java system property, comma-separated values in this order:
//   umeng.identity.QQ, umeng.identity.SINA   uid,access_token,screen_name,profile_image_url
//   umeng.identity.WEIXIN                    unionid,access_token,nickname,headimgurl
// e.g. -Dumeng.identity.QQ=1001,tok,张三,http://img.example/a.png. doOauthVerify and
// getPlatformInfo answer onComplete with that identity (on the main thread, after the call
// returns), or onCancel when the platform's property is not set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    // The stand-in opens no platform app, so there is no result to take.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final String identity = System.getProperty("umeng.identity." + platform.name());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (identity == null || identity.isEmpty()) {
                listener.onCancel(platform, action);
                return;
            }
            String[] keys = platform == SHARE_MEDIA.WEIXIN
                    ? new String[]{"unionid", "access_token", "nickname", "headimgurl"}
                    : new String[]{"uid", "access_token", "screen_name", "profile_image_url"};
            String[] values = identity.split(",", -1);
            Map<String, String> data = new LinkedHashMap<>();
            for (int i = 0; i < keys.length && i < values.length; i++) {
                data.put(keys[i], values[i].trim());
            }
            listener.onComplete(platform, action, data);
        });
    }
}
