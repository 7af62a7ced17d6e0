/*
 * Answers login operations from ObjectCache rather than the network, with one method for each
 * operation in LoginDataSource. Each lookup key is a fixed per-operation prefix followed by the
 * fastjson text of the parameter map. A stored entry is found only when both parts match exactly
 * what it was saved under.
 */
package com.melnora.data.datasource.source.login;

import com.alibaba.fastjson.JSON;
import com.melnora.data.cache.ObjectCache;
import com.melnora.data.datasource.interactor.LoginDataInteractor;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;

import java.util.HashMap;

import rx.Observable;

public class LoginDataDiskSource implements LoginDataInteractor{
    /**
     * The cache that every lookup below reads from.
     */
    private final ObjectCache objectCache;

    public LoginDataDiskSource(ObjectCache objectCache) {
        this.objectCache = objectCache;
    }

    @Override
    public Observable<UserInfoDTO> loginData(HashMap<String, String> paramsMap) {
        // For example, params {k=v} give the key /Home/AppCustomer/UserLogin{"k":"v"}.
        return objectCache.get("/Home/AppCustomer/UserLogin" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> registData(HashMap<String, String> paramsMap) {
        return objectCache.get("/Home/AppCustomer/RegistPhone" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> authCodeData(HashMap<String, String> paramsMap) {
        return objectCache.get("/Home/AppCustomer/GetSmsCode" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> resetPwd(HashMap<String, String> paramsMap) {
        return objectCache.get("/Home/AppCustomer/ResetPhonePassword" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> thridLogin(HashMap<String, String> paramsMap) {
        // The prefix comes from the map's URL entry, which also stays inside the JSON part, so
        // {URL=/x} gives /x{"URL":"/x"}. With no URL entry, Java string concatenation makes the
        // prefix the text null.
        return objectCache.get(paramsMap.get("URL") + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> isMember(HashMap<String, String> paramsMap) {
        // These prefixes use /home in lower case while the earlier ones use /Home. Keys are
        // compared as exact strings, so the case must match the stored key.
        return objectCache.get("/home/Customer/IsRegistedPhone" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> bindCase(HashMap<String, String> paramsMap) {
        return objectCache.get("/home/Appthirdcastinfo/BindFirstCastInfo" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> thirdCastList(HashMap<String, String> paramsMap) {
        return objectCache.get("/home/AppThirdcastInfo/GetThirdCastInfoList" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> bindThirdCastInfo(HashMap<String, String> paramsMap) {
        return objectCache.get("/home/AppThirdcastinfo/BindThirdCastInfo" + JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> unBindThirdCast(HashMap<String, String> paramsMap) {
        return objectCache.get("/home/AppThirdcastinfo/UnBindThirdCastInfo" + JSON.toJSONString(paramsMap),Object.class);
    }
    @Override
    public Observable<Object> getPicVerify(HashMap<String, String> paramsMap){
        return objectCache.get("/Home/AppCustomer/GetPictureValidate"+ JSON.toJSONString(paramsMap),Object.class);
    }
    @Override
    public Observable<Object> submitViewLists(HashMap<String, Object> paramsMap){
        // This uses a method-style &3.0 prefix, like the home cache keys, instead of a URL path.
        return objectCache.get("external.addMicshopInfoCollections&3.0"+ JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<Object> sendLoginSmsCode(HashMap<String, Object> paramsMap) {
        // The params are Object-valued, so numbers serialize without quotes: {k=1} gives
        // /site/applogin/GetLoginSmsCode{"k":1}.
        return objectCache.get("/site/applogin/GetLoginSmsCode" +JSON.toJSONString(paramsMap),Object.class);
    }

    @Override
    public Observable<UserInfoNewDTO> loginBySms(HashMap<String, Object> paramsMap) {
        return null;
    }


}
