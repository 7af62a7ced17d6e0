/*
 * Serves the login-side operations by passing each parameter map unchanged to the LoginInet
 * network API and returning that API's Observable without further processing. Several interface
 * methods map onto differently named API calls. An ObjectCache is held and reached only through
 * saveToCacheAction.
 */
package com.melnora.data.datasource.source.login;

import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.LoginDataInteractor;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;
import com.melnora.data.net.inet.LoginInet;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * 登录方面的 接口
 */
public class LoginDataSource implements LoginDataInteractor{
    /**
     * The network API that all operations forward to.
     */
    private final LoginInet restApi;
    private final ObjectCache objectCache;

    public LoginDataSource(LoginInet restApi, ObjectCache objectCache) {
        this.restApi = restApi;
        this.objectCache = objectCache;
    }

    /**
     * Returns a callback that stores each emitted item in objectCache under url. For
     * LoginDataDiskSource to find the item, url must be the same prefix-plus-JSON key that class
     * builds, for example /Home/AppCustomer/GetSmsCode followed by the params JSON.
     */
    private Action1<Object> saveToCacheAction(final String url) {
        return new Action1<Object>() {
            @Override
            public void call(Object data) {
                // Null items are skipped, so this callback never writes a null to the cache.
                if (data != null) {
                    objectCache.put(data, url);
                }
            }
        };
    }

    @Override
    public Observable<UserInfoDTO> loginData(HashMap<String, String> paramsMap) {
       // Emits the typed UserInfoDTO straight from the network call.
       return restApi.loginData(paramsMap);
    }

    @Override
    public Observable<Object> registData(HashMap<String, String> paramsMap) {
        return restApi.registData(paramsMap);
    }

    @Override
    public Observable<Object> authCodeData(HashMap<String, String> paramsMap) {

        return restApi.authCodeData(paramsMap);
    }

    @Override
    public Observable<Object> resetPwd(HashMap<String, String> paramsMap) {
        // resetPwd forwards to resetPwdData; thridLogin and isMember below are renamed the same
        // way, to thirdLoginData and isMemberData.
        return restApi.resetPwdData(paramsMap);
    }

    @Override
    public Observable<Object> thridLogin(HashMap<String, String> paramsMap) {
        return restApi.thirdLoginData(paramsMap);
    }

    @Override
    public Observable<Object> isMember(HashMap<String, String> paramsMap) {
        return restApi.isMemberData(paramsMap);
    }

    @Override
    public Observable<Object> bindCase(HashMap<String, String> paramsMap) {
        return restApi.bindCase(paramsMap);
    }

    @Override
    public Observable<Object> thirdCastList(HashMap<String, String> paramsMap) {
        return restApi.thirdCastList(paramsMap);
    }

    @Override
    public Observable<Object> bindThirdCastInfo(HashMap<String, String> paramsMap) {
        return restApi.bindThirdCastInfo(paramsMap);
    }

    @Override
    public Observable<Object> unBindThirdCast(HashMap<String, String> paramsMap) {
        return restApi.unBindThirdCast(paramsMap);
    }
    @Override
    public Observable<Object> getPicVerify(HashMap<String, String> paramsMap){
        return restApi.getPicVerify(paramsMap);
    }
    @Override
    public Observable<Object> submitViewLists(HashMap<String, Object> paramsMap){
        return restApi.submitViewLists(paramsMap);
    }

    @Override
    public Observable<Object> sendLoginSmsCode(HashMap<String, Object> paramsMap) {
        // The Object-valued params are passed through without being converted to strings.
        return restApi.sendLoginSmsCode(paramsMap);
    }

    @Override
    public Observable<UserInfoNewDTO> loginBySms(HashMap<String, Object> paramsMap) {
        // Returns the network's typed UserInfoNewDTO stream.
        return restApi.loginBySms(paramsMap);
    }
}
