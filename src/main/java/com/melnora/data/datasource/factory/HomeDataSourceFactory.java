/*
 * Chooses where home data comes from. When the cache already holds the requested key, it returns a
 * disk-backed source. Otherwise it returns a network source built on HomeInet that shares the same
 * cache. The one-argument constructor builds an ObjectCacheImpl from the given context, and both
 * constructors store the application context.
 */
package com.melnora.data.datasource.factory;

import android.content.Context;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.cache.ObjectCacheImpl;
import com.melnora.data.datasource.interactor.HomeDataInteractor;
import com.melnora.data.datasource.source.home.HomeDataDiskSource;
import com.melnora.data.datasource.source.home.HomeDataSource;
import com.melnora.data.net.inet.HomeInet;

/**
 * 业务流程，网络请求，缓存处理
 *
 */
public class HomeDataSourceFactory {

    private final Context context;

    private ObjectCache objectCache;

    public HomeDataSourceFactory(Context applicationContext) {
        this(applicationContext, new ObjectCacheImpl(applicationContext));
    }

    /**
     * Constructs a {@link HomeDataSourceFactory}.
     *
     * @param context            A
     *                           {@link android.content.Context}.
     * @param objectCache        {@link ObjectCache} for caching data.
     */
    @SuppressWarnings("unchecked")
    public HomeDataSourceFactory(Context context, ObjectCacheImpl objectCache) {
        // Rejecting nulls here means later isCached and HomeInet calls never see a null cache or
        // context.
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        // Storing the application context means the factory keeps no reference to a shorter-lived
        // context such as an activity.
        this.context = context.getApplicationContext();
        this.objectCache = objectCache;
    }

    /**
     * 加载首页数据，缓存还是网络源
     *
     * @return {@link HomeDataInteractor} vs {@link HomeDataDiskSource}
     */

    public HomeDataInteractor createHomeData(String mode_mark) {
        HomeDataInteractor dataStore;
        // The cache check runs on every call, so once a key is cached, later calls switch to the
        // disk source.
        if (objectCache.isCached(mode_mark)) {
            dataStore = new HomeDataDiskSource(this.objectCache);
        } else {
            dataStore = createDataStore();
        }
        return dataStore;
    }

    public HomeDataInteractor createDataStore() {
        HomeInet restApi = new HomeInet(context);
        return new HomeDataSource(restApi, this.objectCache);
    }
}
