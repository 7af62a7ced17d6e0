/*
 * Wraps home-page and shop-list requests as RxJava Observables tied to one Context. Each method
 * returns an Observable whose subscribe callback fills a new RequestParams from the caller's map
 * and hands it, with the subscriber, to HttpRequest. Nothing is requested until subscription, and
 * every subscription sends the request again. All methods but homeProducts post to DEFAULT_C_JAVA
 * and pick the server operation with a "method" parameter, while homeProducts sends a GET to a
 * fixed path. Only homeProducts and starShops name a reply class; the others pass null.
 */
package com.melnora.data.net.inet;

import android.content.Context;

import com.melnora.data.URLenu;
import com.melnora.data.entity.home.MicoShopInfoDTOList;
import com.melnora.data.okhttp.HttpRequest;
import com.melnora.data.okhttp.RequestParams;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class HomeInet {
	private final Context context;

	public HomeInet(Context context) {
		this.context = context;
	}

	/**
	 * 首頁產品接口
	 */
	public Observable<Object> homeProducts(final HashMap<String, Object> hashMap) {

		// Observable.create defers the work to call, which reads hashMap at subscription time, so
		// edits made to the map between this method returning and the subscription are still sent.
		return Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				// putAllObj accepts the Object-valued map; the String-map methods below use
				// putAll.
				requestParams.putAllObj(hashMap);
				// A GET given only a path, with no base URL argument, unlike the posts below.
				HttpRequest.get(context, "/m/home", requestParams)
						.setSubscriber(subscriber)
						.setJsonClass(Object.class).requestSyncCall();

			}
		});
	}

	/**
	 * 达人推荐接口
	 */
	public Observable<Object> starShops(final HashMap<String, String> hashMap) {

		return Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				// Added after the caller's entries; this fixed value is what tells these posts
				// apart, since they all share DEFAULT_C_JAVA.
				requestParams
						.put("method", "external.queryTopMicshop&3.0");
				HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, requestParams)
						.setSubscriber(subscriber)
						.setJsonClass(MicoShopInfoDTOList.class).requestSyncCall();

			}
		});
	}

	/**
	 * 周边达人接口
	 */
	public Observable<Object> aroundShops(final HashMap<String, String> hashMap) {

		return Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				requestParams.put("method",
						"external.queryMicshopAround&3.0");
				// Passing null as the JSON class leaves the reply without a target type;
				// aroundShops, historyShops, cityDatas and companyIdData all do this.
				HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, requestParams).setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 历史轨迹接口
	 */
	public Observable<Object> historyShops(final HashMap<String, String> hashMap) {

		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				requestParams.put("method",
						"external.queryMicshopHistory&3.0");
				HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, requestParams).setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}
	/**
	 * 国内分站接口
	 */
	public Observable<Object> cityDatas(final HashMap<String, String> hashMap) {

		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				requestParams.put("method",
						"external.queryCityOfCompanyList&3.0");
				HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, requestParams).setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}
	/**
	 * 分站名称接口校验
	 */
	public Observable<Object> companyIdData(final HashMap<String, String> hashMap) {

		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				requestParams.put("method",
						"cms.querySubStationInfo&3.0");
				HttpRequest.post(context, URLenu.DEFAULT_C_JAVA, requestParams).setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}

}
