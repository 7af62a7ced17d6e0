/*
 * Exposes login, registration, verification-code, password-reset and third-party binding requests
 * as RxJava 1 Observables for LoginCase. Each build…Observable override forwards to a protected
 * method. That method asks LoginDataSourceFactory for a LoginDataInteractor, passing a path or key
 * joined to the JSON of params, and then calls the interactor with the same params. Password and
 * SMS login convert their DTOs to UserInfoModel through LoginMapper. Registration, code, reset and
 * third-party login results go through other LoginMapper methods, and the remaining results pass
 * through unchanged. Both collaborators are fixed at construction.
 */
package com.melnora.domain.respository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melnora.data.datasource.factory.LoginDataSourceFactory;
import com.melnora.data.datasource.interactor.LoginDataInteractor;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;
import com.melnora.domain.interactor.LoginCase;
import com.melnora.domain.mapper.LoginMapper;
import com.melnora.domain.model.user.UserInfoModel;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class LoginRespository extends LoginCase {

    private LoginDataSourceFactory loginSourceFactory;
    /**
     * Used by the mapping steps below. loginMessage and loginBySms both convert through its
     * getLoginDataMapper.
     */
    private LoginMapper loginMapper;


    /**
     * Builds its own factory and mapper from appContext. The two-argument constructor accepts
     * prebuilt ones.
     */
    public LoginRespository(Context appContext) {
        this(new LoginDataSourceFactory(appContext), new LoginMapper());
    }

    public LoginRespository(LoginDataSourceFactory loginSourceFactory,
                            LoginMapper loginMapper) {
        this.loginSourceFactory = loginSourceFactory;
        this.loginMapper = loginMapper;
    }

    /**
     * These overrides return raw Observables, so the UserInfoModel or Object element types of the
     * delegates are not visible to callers.
     */
    @Override
    protected Observable buildLoginCaseObservable(HashMap<String, String> params) {
        return loginMessage(params);
    }

    @Override
    protected Observable buildRegistObservable(HashMap<String, String> params) {
        return registMessage(params);
    }

    @Override
    protected Observable buildAuthCodeObservable(HashMap<String, String> params) {
        return authCodeMessage(params);
    }

    @Override
    protected Observable buildResetPwdObservable(HashMap<String, String> params) {
        return resetPwdMessage(params);
    }

    @Override
    protected Observable buildThridLoginObservable(HashMap<String, String> params) {
        return thirdLoginMessage(params);
    }

    @Override
    protected Observable buildIsMemberObservable(HashMap<String, String> params) {
        return checkIsMember(params);
    }

    @Override
    protected Observable buildBindFirstCaseObservable(HashMap<String, String> params) {
        return bindFirstCase(params);
    }

    @Override
    protected Observable buildThirdCaseListObservable(HashMap<String, String> params) {
        return thirdCaseList(params);
    }

    @Override
    protected Observable buildBindThirdCastInfoObservable(HashMap<String, String> params) {
        return bindThirdCastInfo(params);
    }

    @Override
    protected Observable buildUnBindThirdCastObservable(HashMap<String, String> params) {
        return unBindThirdCast(params);
    }

    @Override
    protected Observable buildPicVerifyObservable(HashMap<String, String> params) {
        return getPicVerify(params);
    }

    /**
     * The last three hooks take HashMap<String, Object>. Their params may therefore hold
     * non-string values, which serialize as JSON numbers, booleans or nested objects.
     */
    @Override
    protected Observable buildSubmitViewListsObservable(HashMap<String, Object> params) {
        return submitViewLists(params);
    }

    @Override
    protected Observable buildSendLoginSmsCodeObservable(HashMap<String, Object> params) {
        return sendLoginSmsCode(params);
    }

    @Override
    protected Observable buildLoginBySmsObservable(HashMap<String, Object> params) {
        return loginBySms(params);
    }

    /**
     * Each UserInfoDTO emitted by loginData is converted to UserInfoModel inside map, on whatever
     * thread delivers the item. If the mapper throws, RxJava ends the stream with onError.
     */
    protected Observable<UserInfoModel> loginMessage(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createLoginData("/Home/AppCustomer/UserLogin" + JSON.toJSONString(params));
        return loginDataStore.loginData(params).map(new Func1<UserInfoDTO, UserInfoModel>() {
            @Override
            public UserInfoModel call(UserInfoDTO userInfoDTO) {
                return loginMapper.getLoginDataMapper(userInfoDTO);
            }
        });
    }

    /**
     * Uses createRegistData rather than createLoginData. The result stays typed as Object after
     * getRegistDataMapper.
     */
    protected Observable<Object> registMessage(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createRegistData("/Home/AppCustomer/RegistPhone" + JSON.toJSONString(params));
        return loginDataStore.registData(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object userInfoDTO) {
                return loginMapper.getRegistDataMapper(userInfoDTO);
            }
        });
    }

    protected Observable<Object> authCodeMessage(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createAuthCodeData("/Home/AppCustomer/GetSmsCode" + JSON.toJSONString(params));
        return loginDataStore.authCodeData(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object userInfoDTO) {
                return loginMapper.getAuthCodeDataMapper(userInfoDTO);
            }
        });
    }

    /**
     * Converts the reset result with getAuthCodeDataMapper, the same conversion that
     * authCodeMessage uses.
     */
    protected Observable<Object> resetPwdMessage(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createResetPwdData("/Home/AppCustomer/ResetPhonePassword" + JSON.toJSONString(params));
        return loginDataStore.resetPwd(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object userInfoDTO) {
                return loginMapper.getAuthCodeDataMapper(userInfoDTO);
            }
        });
    }

    /**
     * The prefix is read from params under the key "URL" instead of a constant. If that key is
     * absent, Java string concatenation inserts the text "null" before the JSON. The URL entry
     * also stays in params, so it appears in the serialized JSON and is passed on to thridLogin.
     */
    protected Observable<Object> thirdLoginMessage(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createThirdLoginData(params.get("URL") + JSON.toJSONString(params));
        return loginDataStore.thridLogin(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object userInfoDTO) {
                return loginMapper.getAuthCodeDataMapper(userInfoDTO);
            }
        });
    }

    /**
     * There is no mapper step here: the identity map passes isMember's items on as they are.
     */
    protected Observable<Object> checkIsMember(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.createIsMemberData("/home/Customer/IsRegistedPhone" + JSON.toJSONString(params));
        return loginDataStore.isMember(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    /**
     * Uses the same prefix string as checkIsMember, but goes through the factory's bindFirstCase
     * and the interactor's bindCase.
     */
    protected Observable<Object> bindFirstCase(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.bindFirstCase("/home/Customer/IsRegistedPhone" + JSON.toJSONString(params));
        return loginDataStore.bindCase(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    protected Observable<Object> thirdCaseList(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.thirdCastList("/home/AppThirdcastInfo/GetThirdCastInfoList" + JSON.toJSONString(params));
        return loginDataStore.thirdCastList(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    protected Observable<Object> bindThirdCastInfo(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.bindThirdCastInfo("/home/AppThirdcastinfo/BindThirdCastInfo" + JSON.toJSONString(params));
        return loginDataStore.bindThirdCastInfo(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    /**
     * Shares bindThirdCastInfo's prefix string. The difference between the two calls lies in the
     * factory and interactor methods they use.
     */
    protected Observable<Object> unBindThirdCast(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.unBindThirdCast("/home/AppThirdcastinfo/BindThirdCastInfo" + JSON.toJSONString(params));
        return loginDataStore.unBindThirdCast(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    protected Observable<Object> getPicVerify(HashMap<String, String> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.getPicVerify("/Home/AppCustomer/GetPictureValidate" + JSON.toJSONString(params));
        return loginDataStore.getPicVerify(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    /**
     * Gets its interactor from the factory's getPicVerify, but with its own prefix. The stream
     * comes from the interactor's submitViewLists.
     */
    protected Observable<Object> submitViewLists(HashMap<String, Object> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.getPicVerify("external.addMicshopInfoCollections&3.0" + JSON.toJSONString(params));
        return loginDataStore.submitViewLists(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    /**
     * Params may carry non-string values here, since the map's value type is Object.
     */
    protected Observable<Object> sendLoginSmsCode(HashMap<String, Object> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.sendLoginSmsCode("/site/applogin/GetLoginSmsCode" + JSON.toJSONString(params));
        return loginDataStore.sendLoginSmsCode(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }

    /**
     * Gets its interactor from the factory's sendLoginSmsCode, with its own prefix. It then maps
     * each UserInfoNewDTO through getLoginDataMapper, so SMS login and password login both emit
     * UserInfoModel.
     */
    protected Observable<UserInfoModel> loginBySms(HashMap<String, Object> params) {
        final LoginDataInteractor loginDataStore = this.loginSourceFactory.sendLoginSmsCode("/site/applogin/LoginBySms" + JSON.toJSONString(params));
        return loginDataStore.loginBySms(params).map(new Func1<UserInfoNewDTO, UserInfoModel>() {
            @Override
            public UserInfoModel call(UserInfoNewDTO userInfoDTO) {
                return loginMapper.getLoginDataMapper(userInfoDTO);
            }
        });
    }
}
