/*
 * Declares the login, SMS, picture-verification and third-party binding operations. Each takes a
 * parameter map and returns an rx Observable. LoginDataSource answers them from the network and
 * LoginDataDiskSource answers them from ObjectCache.
 */
package com.melnora.data.datasource.interactor;

import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;

import java.util.HashMap;

import rx.Observable;

public interface LoginDataInteractor {
    /**
     * This is one of two operations with a typed result; the rest emit plain Object.
     */
    Observable<UserInfoDTO> loginData(HashMap<String, String> paramsMap);

    Observable<Object> registData(HashMap<String, String> paramsMap);

    Observable<Object> authCodeData(HashMap<String, String> paramsMap);

    Observable<Object> resetPwd(HashMap<String,String> paramsMap);

    Observable<Object> thridLogin(HashMap<String,String> paramsMap);

    Observable<Object> isMember(HashMap<String, String> paramsMap);

    Observable<Object> bindCase(HashMap<String, String> paramsMap);

    Observable<Object> thirdCastList(HashMap<String, String> paramsMap);

    Observable<Object> bindThirdCastInfo(HashMap<String,String> paramsMap);

    Observable<Object> unBindThirdCast(HashMap<String,String> paramsMap);

    Observable<Object> getPicVerify(HashMap<String, String> paramsMap);

    /**
     * This takes Object-valued params, like the two SMS operations below, unlike the String maps
     * above.
     */
    Observable<Object> submitViewLists(HashMap<String, Object> paramsMap);

    Observable<Object> sendLoginSmsCode(HashMap<String, Object> paramsMap);

    Observable<UserInfoNewDTO> loginBySms(HashMap<String, Object> paramsMap);

}
