/*
 * Network-backed user source: each interactor method hands its request map straight to the REST
 * interface and returns that Observable unchanged. It also holds the object cache and can build an
 * action that writes emitted data into it.
 */
package com.melnora.data.datasource.source.user;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.UserDataInteractor;
import com.melnora.data.entity.user.UserInfoResponse;
import com.melnora.data.net.inet.UserInet;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

public class UserDataSource implements UserDataInteractor {
    private final UserInet restApi;
    private final ObjectCache objectCache;

    public UserDataSource(UserInet restApi, ObjectCache objectCache ) {
        this.restApi = restApi;
        this.objectCache = objectCache;
    }

    /**
     * The returned action stores each non-null emission under the given key. Null emissions are
     * skipped, so a null result never overwrites an existing cache entry.
     */
    private Action1<Object> saveToCacheAction(final String key) {
        return new Action1<Object>() {
            @Override
            public void call(Object data) {
                if (data != null) {
                    // The cache takes the value first and the key second.
                    objectCache.put(data,key);
                }
            }
        };
    }

    @Override
    public Observable<UserInfoResponse> userInfoData(HashMap<String, Object> map) {
        return this.restApi.userData(map);
    }

    @Override
    public Observable<Object> submitStatistical(HashMap<String, String> map) {
        return this.restApi.statistical(map);
    }


}
