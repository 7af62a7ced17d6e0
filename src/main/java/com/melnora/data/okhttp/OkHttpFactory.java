/*
 * Lazily builds one process-wide OkHttpClient with timeouts, retries, redirects, a cookie handler
 * and a 10 MB disk cache, and returns that client to every caller. The private constructor sets
 * the static client field, and double-checked locking on the volatile mInstance keeps that
 * constructor to a single run. The constructor reads mPersistentCookieStore once to build the
 * CookieManager, so only a store set before the first getOkHttpClientFactory call reaches the
 * client.
 */
package com.melnora.data.okhttp;

import android.content.Context;
import android.util.Log;

import com.melnora.data.Constants;
import com.melnora.data.executor.Ex;
import com.melnora.data.okhttp.cookie.PersistentCookieStore;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * http服务，使用okhttp的处理工程
 */
public class OkHttpFactory {

    public static PersistentCookieStore mPersistentCookieStore;
    private static OkHttpClient mOkHttpClient;
    private static volatile OkHttpFactory mInstance;
    private String tag = OkHttpFactory.class.getName();

    private OkHttpFactory(int timeout) {
        //okhttpClient配置
        mOkHttpClient = new OkHttpClient();
        // The same timeout in milliseconds is used for connect, write and read.
        mOkHttpClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
        mOkHttpClient.setWriteTimeout(timeout, TimeUnit.MILLISECONDS);
        mOkHttpClient.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
        //Cookie 设置
        mOkHttpClient.setRetryOnConnectionFailure(true);
        mOkHttpClient.setFollowRedirects(true);
        // With a null store, java.net.CookieManager falls back to its in-memory default store.
        mOkHttpClient.setCookieHandler(new CookieManager(mPersistentCookieStore , CookiePolicy.ACCEPT_ALL));
        try {
            // A cache failure is only logged, so the client is still returned, just without a disk
            // cache.
            setCacheResponse(mOkHttpClient, new File(Constants.CACHE_PATH));
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
    }

    /**
     * 获取http服务
     */
    public static OkHttpClient getOkHttpClientFactory(int timeout, Context context) {
        // Ex.mContext is overwritten on every call, even after the client exists.
        Ex.mContext = context;
        // The timeout passed on the first call is the one used; later timeouts are ignored.
        if (mInstance == null) {
            synchronized (OkHttpFactory.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpFactory(timeout);
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 获取cookie服务
     */
    public PersistentCookieStore getPersistentCookieStore() {
        return mPersistentCookieStore;
    }

    public static void setPersistentCookieStore(PersistentCookieStore persistentCookieStore) {
        OkHttpFactory.mPersistentCookieStore = persistentCookieStore;
    }

    /**
     * 设置缓存
     */
    public void setCacheResponse(OkHttpClient mOkHttpClient, File cacheDirectory) throws Exception {
        // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
        int cacheSize = 10 * 1024 * 1024;
        Cache cache = new Cache(cacheDirectory, cacheSize);
        mOkHttpClient.setCache(cache);
    }
}
