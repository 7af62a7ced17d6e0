/*
 * Serves user requests from the local object cache rather than the network, behind the same
 * interactor interface as the network source. Each method builds its cache key by appending the
 * JSON text of the request map to a fixed prefix, so equal maps look up the same entry.
 */
package com.melnora.data.datasource.source.user;

import com.alibaba.fastjson.JSON;
import com.melnora.data.URLenu;
import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.UserDataInteractor;
import com.melnora.data.entity.user.UserInfoResponse;

import java.util.HashMap;

import rx.Observable;

public class UserDataDiskSource implements UserDataInteractor {
    private final ObjectCache objectCache;

    public UserDataDiskSource(ObjectCache objectCache ) {
        this.objectCache = objectCache;
    }
    @Override
    public Observable<UserInfoResponse> userInfoData(HashMap<String, Object> map) {
        // For a map {"id":1}, the key is the literal prefix followed by {"id":1}.
        return objectCache.get("order.queryMemberBaseInfo&3.0"+ JSON.toJSONString(map),Object.class);
    }

    @Override
    public Observable<Object> submitStatistical(HashMap<String, String> map) {
        // Uses the statistics base URL as the key prefix.
        return objectCache.get(URLenu.BI_URL+ JSON.toJSONString(map),Object.class);
    }


}
