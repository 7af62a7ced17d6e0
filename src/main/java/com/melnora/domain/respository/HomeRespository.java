/*
 * Fetches home-screen data as RxJava 1 Observables for the use-case layer. Each build…Observable
 * override from HomeCase forwards its params to a matching protected method. That method asks
 * HomeDataSourceFactory for a HomeDataInteractor, passing a fixed prefix joined to the JSON form
 * of params, and then calls the matching interactor method with the same params. Items go through
 * an identity map, so they arrive unchanged and typed as Object. The factory is set once in a
 * constructor and is read by every fetch.
 */
package com.melnora.domain.respository;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.melnora.data.datasource.factory.HomeDataSourceFactory;
import com.melnora.data.datasource.interactor.HomeDataInteractor;
import com.melnora.domain.interactor.HomeCase;
import com.melnora.domain.mapper.HomeMapper;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each hook returns a new Observable, and each fetch calls the factory again instead of reusing an
 * interactor held in a field.
 */
public class HomeRespository extends HomeCase {

    private HomeDataSourceFactory homeSourceFactory;
    private HomeMapper homeMapper;


    /**
     * Builds its own factory from appContext. The two-argument constructor takes prebuilt
     * collaborators instead.
     */
    public HomeRespository(Context appContext) {
        this(new HomeDataSourceFactory(appContext), new HomeMapper());
    }

    public HomeRespository(HomeDataSourceFactory homeSourceFactory,
                           HomeMapper homeMapper) {
        this.homeSourceFactory = homeSourceFactory;
        this.homeMapper = homeMapper;
    }

    /**
     * The return type is a raw Observable, so the Object element type of homeProducts is dropped
     * here and subscribers must cast what they receive.
     */
    @Override
    protected Observable buildHomeCaseObservable(HashMap<String, Object> params) {
        return homeProducts(params);
    }

    @Override
    protected Observable buildStarShopsObservable(HashMap<String, String> params) {
        return starShops(params);
    }

    @Override
    protected Observable buildAroundShopsObservable(HashMap<String, String> params) {
        return aroundShops(params);
    }

    @Override
    protected Observable buildHistoryShopsObservable(HashMap<String, String> params) {
        return historyShops(params);
    }

    @Override
    protected Observable buildCitysDataObservable(HashMap<String, String> params) {
        return citysDatas(params);
    }

    @Override
    protected Observable buildCompanyIdDataObservable(HashMap<String, String> params) {
        return companyIdData(params);
    }

    /**
     * The factory argument is built by concatenation: params {page=1} gives "/m/home{"page":1}".
     * The same params object is then passed unchanged to the interactor's homeProducts.
     */
    protected Observable<Object> homeProducts(HashMap<String, Object> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("/m/home" + JSON.toJSONString(params));
        // The Func1 returns its input, so this map changes no item. Errors and completion from the
        // interactor's stream pass straight through.
        return homeDataStore.homeProducts(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }

    /**
     * Same shape as homeProducts, but params maps String to String, so every value serializes as a
     * JSON string, for example {"city":"1"}.
     */
    protected Observable<Object> starShops(HashMap<String, String> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("external.queryTopMicshop&3.0" + JSON.toJSONString(params));
        return homeDataStore.starShops(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }

    protected Observable<Object> aroundShops(HashMap<String, String> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("external.queryMicshopAround&3.0" + JSON.toJSONString(params));
        return homeDataStore.aroundShops(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }

    /**
     * Uses the same prefix string as aroundShops, so equal params give both methods an identical
     * factory argument. Only the interactor method that is called differs.
     */
    protected Observable<Object> historyShops(HashMap<String, String> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("external.queryMicshopAround&3.0" + JSON.toJSONString(params));
        return homeDataStore.historyShops(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }

    /**
     * Shares the prefix format of aroundShops. The stream comes from the interactor's cityDatas.
     */
    protected Observable<Object> citysDatas(HashMap<String, String> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("external.queryMicshopAround&3.0" + JSON.toJSONString(params));
        return homeDataStore.cityDatas(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }

    /**
     * Also uses the aroundShops prefix. The stream comes from the interactor's companyIdData and
     * passes through unmapped.
     */
    protected Observable<Object> companyIdData(HashMap<String, String> params) {
        final HomeDataInteractor homeDataStore = this.homeSourceFactory.createHomeData("external.queryMicshopAround&3.0" + JSON.toJSONString(params));
        return homeDataStore.companyIdData(params).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object homeModels) {
                return homeModels;
            }
        });
    }
}
