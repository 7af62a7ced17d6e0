/*
 * Declares the home-screen data operations. Each takes a parameter map and returns an rx
 * Observable. HomeDataSource answers them from the network and HomeDataDiskSource answers them
 * from ObjectCache.
 */
package com.melnora.data.datasource.interactor;

import java.util.HashMap;

import rx.Observable;

public interface HomeDataInteractor {

    /**
     * This is the only operation here with Object-valued params, so numbers and nested values go
     * through as they are rather than as strings.
     */
    Observable<Object> homeProducts(HashMap<String, Object> paramsMap);

    Observable<Object> starShops(HashMap<String, String> paramsMap);

    Observable<Object> aroundShops(HashMap<String, String> paramsMap);

    Observable<Object> historyShops(HashMap<String, String> paramsMap);

    Observable<Object> cityDatas(HashMap<String, String> paramsMap);

    Observable<Object> companyIdData(HashMap<String, String> paramsMap);
}
