/*
 * Reads home-screen results from ObjectCache instead of the network. Each method builds its cache
 * key by appending the fastjson text of its parameter map to a fixed per-operation prefix. A
 * stored entry is therefore found only when both the prefix and the serialized parameters match
 * the key it was saved under.
 */
package com.melnora.data.datasource.source.home;

import com.alibaba.fastjson.JSON;
import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.HomeDataInteractor;

import java.util.HashMap;

import rx.Observable;

public class HomeDataDiskSource implements HomeDataInteractor {
    /**
     * The cache that every lookup below reads from.
     */
    private final ObjectCache objectCache;

    public HomeDataDiskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    @Override
    public Observable<Object> homeProducts(HashMap<String, Object> paramsMap) {
        // With params {page=1} the key is /m/home{"page":1}, so any change in the params text
        // gives a different key.
        return objectCache.get("/m/home" + JSON.toJSONString(paramsMap),Object.class);

    }

    @Override
    public Observable<Object> starShops(HashMap<String, String> paramsMap) {
        // These prefixes are method-style names ending in &3.0, not URL paths, so they cannot
        // collide with the /m/home key above.
        return objectCache.get("external.queryTopMicshop&3.0" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> aroundShops(HashMap<String, String> paramsMap) {
        return objectCache.get("external.queryMicshopAround&3.0" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> historyShops(HashMap<String, String> paramsMap) {
        return objectCache.get("external.queryMicshopHistory&3.0" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> cityDatas(HashMap<String, String> paramsMap) {
        return objectCache.get("external.queryCityOfCompanyList&3.0" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> companyIdData(HashMap<String, String> paramsMap) {
        return objectCache.get("cms.querySubStationInfo&3.0" + JSON.toJSONString(paramsMap),Object.class);
    }
}
