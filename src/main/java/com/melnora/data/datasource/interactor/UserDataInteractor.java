/*
 * Declares two user-center operations that take parameter maps; only userInfoData emits a typed
 * UserInfoResponse, and the other emits plain Object.
 */
package com.melnora.data.datasource.interactor;

import com.melnora.data.entity.user.UserInfoResponse;

import java.util.HashMap;

import rx.Observable;

/**
 * 用户中心的模块
 */

public interface UserDataInteractor {
    Observable<Object> submitStatistical(HashMap<String, String> paramsMap);

    Observable<UserInfoResponse> userInfoData(HashMap<String, Object> paramsMap);
}
