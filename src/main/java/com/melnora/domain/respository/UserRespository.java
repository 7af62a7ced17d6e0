/*
 * Serves member-info and statistics requests as RxJava 1 Observables for UserCase. Each override
 * forwards to a protected method, which gets a UserDataInteractor from UserDataSourceFactory's
 * createUserData using a prefix joined to the JSON of params. Member info is mapped from
 * UserInfoResponse to BaseUserInfoModel by UserMapper, and statistics results pass through
 * unchanged.
 */
package com.melnora.domain.respository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melnora.data.URLenu;
import com.melnora.data.datasource.factory.UserDataSourceFactory;
import com.melnora.data.datasource.interactor.UserDataInteractor;
import com.melnora.data.entity.user.UserInfoResponse;
import com.melnora.domain.interactor.UserCase;
import com.melnora.domain.mapper.UserMapper;
import com.melnora.domain.model.user.BaseUserInfoModel;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class UserRespository extends UserCase {

    private UserDataSourceFactory userSourceFactory;
    private UserMapper userMapper;


    /**
     * Creates its own factory and mapper from appContext, while the second constructor accepts
     * supplied ones.
     */
    public UserRespository(Context appContext) {
        this(new UserDataSourceFactory(appContext), new UserMapper());
    }

    public UserRespository(UserDataSourceFactory userSourceFactory,
                           UserMapper userMapper) {
        this.userSourceFactory = userSourceFactory;
        this.userMapper = userMapper;
    }

    /**
     * Returns raw Observables, so callers receive BaseUserInfoModel or Object items untyped.
     */
    @Override
    protected Observable buildUserInfoCaseObservable(HashMap<String, Object> params) {
        return userInfoMessage(params);
    }

    @Override
    protected Observable buildStatisticObservable(HashMap<String, String> params) {
        return submitStatistical(params);
    }

    /**
     * Mapping runs once per emitted UserInfoResponse. If getUserInfoDataMapper throws, map turns
     * the exception into onError for subscribers.
     */
    protected Observable<BaseUserInfoModel> userInfoMessage(HashMap<String, Object> params) {
        final UserDataInteractor userDataStore = this.userSourceFactory.createUserData("order.queryMemberBaseInfo&3.0" + JSON.toJSONString(params));
        return userDataStore.userInfoData(params).map(new Func1<UserInfoResponse, BaseUserInfoModel>() {
            @Override
            public BaseUserInfoModel call(UserInfoResponse userInfoDTO) {
                return userMapper.getUserInfoDataMapper(userInfoDTO);
            }
        });
    }

    /**
     * The prefix is URLenu.BI_URL instead of a literal, so changing that constant changes the
     * factory argument for every statistics call.
     */
    protected Observable<Object> submitStatistical(HashMap<String, String> params){
        final UserDataInteractor userDataStore = this.userSourceFactory.createUserData(URLenu.BI_URL + JSON.toJSONString(params));
        return userDataStore.submitStatistical(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object objectModel) {
                return objectModel;
            }
        });
    }
}
