/*
 * Serves home-screen operations by passing each parameter map unchanged to the HomeInet network
 * API and returning that API's Observable as is. The class also holds an ObjectCache, reached only
 * through the callback that saveToCacheAction builds.
 */
package com.melnora.data.datasource.source.home;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.HomeDataInteractor;
import com.melnora.data.net.inet.HomeInet;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * 首页方面的 接口
 */
public class HomeDataSource implements HomeDataInteractor {


    /**
     * The network API that every public method forwards to.
     */
    private final HomeInet restApi;
    private final ObjectCache objectCache;

    public HomeDataSource(HomeInet restApi, ObjectCache objectCache) {
        this.restApi = restApi;
        this.objectCache = objectCache;
    }

    /**
     * Returns a callback that stores each emitted item in objectCache under url. For
     * HomeDataDiskSource to find the item, url must equal the prefix-plus-JSON key that class
     * builds.
     */
    private Action1<Object> saveToCacheAction(final String url) {
        return new Action1<Object>() {
            @Override
            public void call(Object data) {
                // Null items are skipped, so this callback never writes a null entry.
                if (data != null) {
                    objectCache.put(data, url);
                }
            }
        };
    }

    @Override
    public Observable<Object> homeProducts(HashMap<String, Object> paramsMap) {
        // Passes the Object-valued map straight through; the result is not cached on this path.
        return restApi.homeProducts(paramsMap);
    }

    @Override
    public Observable<Object> starShops(HashMap<String, String> paramsMap) {
        return restApi.starShops(paramsMap);
    }

    @Override
    public Observable<Object> aroundShops(HashMap<String, String> paramsMap) {
        return restApi.aroundShops(paramsMap);
    }

    @Override
    public Observable<Object> historyShops(HashMap<String, String> paramsMap) {
        return restApi.historyShops(paramsMap);
    }

    @Override
    public Observable<Object> cityDatas(HashMap<String, String> paramsMap) {
        return restApi.cityDatas(paramsMap);
    }

    @Override
    public Observable<Object> companyIdData(HashMap<String, String> paramsMap) {
        return restApi.companyIdData(paramsMap);
    }
}
