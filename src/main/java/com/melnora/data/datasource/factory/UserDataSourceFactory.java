/*
 * Chooses where user data comes from. It returns a UserDataDiskSource over the shared cache when
 * the requested key is already cached. Otherwise it returns a UserDataSource built on a new
 * UserInet with the same cache. The one-argument constructor builds an ObjectCacheImpl from the
 * context, and the application context is what gets stored.
 */
package com.melnora.data.datasource.factory;

import android.content.Context;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.cache.ObjectCacheImpl;
import com.melnora.data.datasource.interactor.UserDataInteractor;
import com.melnora.data.datasource.source.user.UserDataDiskSource;
import com.melnora.data.datasource.source.user.UserDataSource;
import com.melnora.data.net.inet.UserInet;

/**
 * 业务流程，网络请求，缓存处理
 *
 */
public class UserDataSourceFactory {

    private final Context context;

    private ObjectCache objectCache;

    public UserDataSourceFactory(Context applicationContext) {
        this(applicationContext, new ObjectCacheImpl(applicationContext));
    }

    /**
     * Constructs a {@link UserDataSourceFactory}.
     *
     * @param context            A
     *                           {@link Context}.
     * @param objectCache        {@link ObjectCache} for caching data.
     */
    public UserDataSourceFactory(Context context, ObjectCacheImpl objectCache) {
        // Both arguments are required; a null here would otherwise surface later in isCached or
        // UserInet.
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        this.context = context.getApplicationContext();
        this.objectCache = objectCache;
    }

    /**
     * 加载用户数据，缓存还是网络源
     *
     * @return {@link UserDataInteractor} vs {@link UserDataDiskSource}
     */

    public UserDataInteractor createUserData(String mode_mark) {
        UserDataInteractor dataStore;
        // Example: if isCached("k") is false, createDataStore() runs and a new UserInet is made,
        // so each miss creates a fresh network source.
        if (objectCache.isCached(mode_mark)) {
            dataStore = new UserDataDiskSource(this.objectCache);
        } else {
            dataStore = createDataStore();
        }
        return dataStore;
    }

    public UserDataInteractor createDataStore() {
        UserInet restApi = new UserInet(context);
        return new UserDataSource(restApi, this.objectCache);
    }
}
