/*
 * Builds HttpThread objects for GET and POST without running them. Every overload ends in
 * executeRequest, which signs the parameters through the inherited setSignature, adds a
 * Cache-Control max-stale header and resolves the final url from a URLenu. DEFAULT_C_JAVA uses its
 * own name and ignores the path, while any other entry, or DEFAULT_M_URL when none is given, puts
 * its name in front of the path. The caller then runs the returned HttpThread through
 * requestSyncCall or call.
 */
package com.melnora.data.okhttp;

import android.content.Context;
import android.util.Log;

import com.melnora.data.Constants;
import com.melnora.data.URLenu;

/**
 * 网络请求工具类.
 * <p>
 * http方式的有get和post方式
 */
public class HttpRequest extends RopSignature {

    /**
     * 设置请求时是否调试状态-日志打印输出
     *
     * @param debug true为调试模式，日志打印；false日志不打印
     */
    public static void setDebug(boolean debug) {
        // Constants.DEBUG is static, so this switches request logging for every later HttpThread,
        // not just one.
        Constants.DEBUG = debug;
    }

    // ---------http 请求GET 方式--------------------------------------------------------------

    public static HttpThread get(Context context, String url) {
        return get(context, url, null);
    }

    public static HttpThread get(Context context, String url, RequestParams params) {
        // A null URLenu falls back to DEFAULT_M_URL in executeRequest, so url is treated as a path
        // under that base.
        return get(context, null, url, params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread get(Context context, URLenu name, RequestParams params) {
        // With an empty path the url is just the entry's name, for DEFAULT_C_JAVA and any other
        // entry alike.
        return get(context, name, "", params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread get(Context context, URLenu name, String url, RequestParams params) {
        return get(context, name, url, params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread get(Context context, URLenu name, String url, RequestParams params, int timeout) {
        // params is created when null because executeRequest and setSignature write into it.
        if (params == null) {
            params = new RequestParams();
        }
        params.putHeader("Cache-Control", "max-stale=1200000");
        return executeRequest(context, name, "GET", url, params, timeout);
    }

    //---------http 请求POST 方式--------------------------------------------------------------

    public static HttpThread post(Context context, String url) {
        return post(context, url, null);
    }

    public static HttpThread post(Context context, String url, RequestParams params) {
        return post(context, null, url, params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread post(Context context, URLenu name, RequestParams params) {
        return post(context, name, "", params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread post(Context context, URLenu name, String url, RequestParams params) {
        return post(context, name, url, params, Constants.REQ_TIMEOUT);
    }

    public static HttpThread post(Context context, URLenu name, String url, RequestParams params, int timeout) {
        if (params == null) {
            params = new RequestParams();
        }
        Log.e("AcmeTrip", "post");
        return executeRequest(context, name, "POST", url, params, timeout);
    }

    private static HttpThread executeRequest(Context context, URLenu name, String type, String url, RequestParams params, int timeout) {
        // Signing runs before a null name is replaced by DEFAULT_M_URL, so the DEFAULT_C_JAVA
        // branch of setSignature runs only when that entry is passed explicitly.
        setSignature(params, name);
        params.putHeader("Cache-Control", "max-stale=1200000");
        if (name == null) {
            name = URLenu.DEFAULT_M_URL;
        }
        boolean isNetUrl = true;
        // isNetUrl picks the POST body in HttpThread: true sends params.toJSON() as JSON, false
        // sends params.getRequestBody().
        if (URLenu.DEFAULT_C_JAVA == name) {
            isNetUrl = false;
            url = name.getName();
        } else {
            isNetUrl = true;
            // Example: DEFAULT_M_URL with NetUrl.HOME_URL gives that entry's name followed by
            // "/m/home".
            url = name.getName() + url;
        }
        return new HttpThread(context, type, url, params, timeout, isNetUrl);
    }
}
