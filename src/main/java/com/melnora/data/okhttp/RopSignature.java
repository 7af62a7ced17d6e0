/*
 * Adds common and signing parameters to RequestParams before a request is built. Only
 * DEFAULT_C_JAVA requests get appKey, format, method and v. Every request then gets appBuildNo,
 * orderFrom and a springsign that RopUtils.sign computes over all url parameters with
 * APP_KEY_SECRET.
 */
package com.melnora.data.okhttp;

import com.melnora.data.Constants;
import com.melnora.data.URLenu;

public class RopSignature {

    protected static String APP_KEY = "YOUR_APP_KEY";
    protected static String APP_KEY_SECRET = "YOUR_APP_KEY_SECRET";

    /**
     * 接口签名
     */
    public static void setSignature(RequestParams params, URLenu name) {
        if (name == URLenu.DEFAULT_C_JAVA) {
            String method = "";
            String v = "";
            // Without a "method" parameter, method and v are put as empty strings.
            if (params.getUrlParams().containsKey("method")) {
                method = params.getUrlParams().get("method");
                params.getUrlParams().remove("method");
            }
            // "method&version" 拆分为方法名与版本号
            if (method.contains("&")) {
                // Only the first two parts are kept: "a&3.0" gives method "a" and v "3.0".
                String[] methodTemp = method.split("\\&");
                method = methodTemp[0];
                v = methodTemp[1];
            }
            params.put("appKey", APP_KEY);
            params.put("format", "json");
            params.put("method", method);
            params.put("v", v);
        }
        params.put("appBuildNo", Constants.VERSION);
        params.put("orderFrom", "5");
        // Signing comes after every put so all the parameters above are covered; any url parameter
        // added after this call is not covered.
        params.put("springsign", RopUtils.sign(params.getUrlParams(), APP_KEY_SECRET));
    }
}
