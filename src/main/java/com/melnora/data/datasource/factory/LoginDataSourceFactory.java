/*
 * Picks, for each login-related request, between a disk source and a network source for
 * LoginDataInteractor. Every keyed method asks the shared ObjectCache whether its mode_mark key is
 * cached and, if so, wraps that cache in a LoginDataDiskSource. Otherwise it calls a no-argument
 * builder that makes a new LoginInet on the stored application context and a LoginDataSource over
 * the same cache. The key only steers that choice and is passed on to neither source.
 */
package com.melnora.data.datasource.factory;

import android.content.Context;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.cache.ObjectCacheImpl;
import com.melnora.data.datasource.interactor.LoginDataInteractor;
import com.melnora.data.datasource.source.login.LoginDataDiskSource;
import com.melnora.data.datasource.source.login.LoginDataSource;
import com.melnora.data.net.inet.LoginInet;

public class LoginDataSourceFactory {

    /**
     * Application context taken in the constructor; each network builder hands it to a new
     * LoginInet.
     */
    private final Context context;

    /**
     * Passed to every disk and network source this factory creates; isCached on it decides which
     * of the two a keyed method returns.
     */
    private ObjectCache objectCache;

    /**
     * Convenience constructor that builds an ObjectCacheImpl from the given context; the null
     * check in the two-argument constructor runs only after ObjectCacheImpl has been built from
     * that context.
     */
    public LoginDataSourceFactory(Context applicationContext) {
        this(applicationContext, new ObjectCacheImpl(applicationContext));
    }

    /**
     * Constructs a {@link LoginDataSourceFactory}.
     *
     * @param context            A
     *                           {@link Context}.
     * @param objectCache        {@link ObjectCache} for caching data.
     */
    public LoginDataSourceFactory(Context context, ObjectCacheImpl objectCache) {
        // Both arguments are required; failing fast here keeps a null cache or context from
        // surfacing later inside isCached or LoginInet.
        if (context == null || objectCache == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        // Stores getApplicationContext() of the argument, so the factory holds the
        // application-wide context whatever kind of context the caller passed.
        this.context = context.getApplicationContext();
        this.objectCache = objectCache;
    }

    /**
     * Returns a disk source when mode_mark is already cached, else the network source from
     * createDataStore(). Example: if isCached("k") is true, the result is a LoginDataDiskSource
     * over objectCache and no LoginInet is created.
     */
    public LoginDataInteractor createLoginData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createDataStore();
        }
        return dataStore;
    }

    /**
     * Overloaded name: the keyed form does the cache check and the no-argument createRegistData()
     * below builds the network source; createAuthCodeData, createResetPwdData,
     * createThirdLoginData and createIsMemberData are overloaded the same way.
     */
    public LoginDataInteractor createRegistData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createRegistData();
        }
        return dataStore;
    }

    public LoginDataInteractor createAuthCodeData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createAuthCodeData();
        }
        return dataStore;
    }

    public LoginDataInteractor createResetPwdData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createResetPwdData();
        }
        return dataStore;
    }

    public LoginDataInteractor createThirdLoginData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createThirdLoginData();
        }
        return dataStore;
    }

    public LoginDataInteractor createIsMemberData(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createIsMemberData();
        }
        return dataStore;
    }

    /**
     * bindFirstCase, thirdCastList, bindThirdCastInfo, unBindThirdCast, getPicVerify and
     * sendLoginSmsCode repeat the same cache-or-network choice, each delegating to its own create
     * builder on a miss.
     */
    public LoginDataInteractor bindFirstCase(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createBindCaseData();
        }
        return dataStore;
    }

    public LoginDataInteractor thirdCastList(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createThirdCastListData();
        }
        return dataStore;
    }

    public LoginDataInteractor bindThirdCastInfo(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createBindThirdCastInfoData();
        }
        return dataStore;
    }

    public LoginDataInteractor unBindThirdCast(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createUnBindThirdCastData();
        }
        return dataStore;
    }

    public LoginDataInteractor getPicVerify(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createPicVerifyData();
        }
        return dataStore;
    }

    public LoginDataInteractor sendLoginSmsCode(String mode_mark) {
        LoginDataInteractor dataStore;
        if (objectCache.isCached(mode_mark)) {
            dataStore = new LoginDataDiskSource(this.objectCache);
        } else {
            dataStore = createSendLoginSmsCode();
        }
        return dataStore;
    }

    /**
     * Each no-argument builder from here down creates a fresh LoginInet on the stored context and
     * a LoginDataSource over the shared cache, so every call yields a new, separate network
     * source; the builders differ only in name.
     */
    public LoginDataInteractor createDataStore() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    /**
     * Called by createRegistData(String) on a cache miss; being public, it also lets callers skip
     * the cache check by calling it directly.
     */
    public LoginDataInteractor createRegistData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createAuthCodeData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createResetPwdData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createThirdLoginData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createIsMemberData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createBindCaseData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createThirdCastListData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createBindThirdCastInfoData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createUnBindThirdCastData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    public LoginDataInteractor createPicVerifyData() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }

    /**
     * Builder reached from sendLoginSmsCode on a cache miss.
     */
    public LoginDataInteractor createSendLoginSmsCode() {
        LoginInet restApi = new LoginInet(context);
        return new LoginDataSource(restApi, this.objectCache);
    }
}
