/*
 * Wraps account requests as RxJava Observables tied to one Context: login, registration,
 * verification codes, password reset, third-party binding and footprint submission. Each method
 * returns an Observable whose subscribe callback adds the caller's entries to a new RequestParams
 * and hands it, with the subscriber, to HttpRequest. No request goes out until subscription, and
 * every subscription sends it again. Most calls go to fixed paths under DEFAULT_C_NET by GET or
 * POST; submitViewLists instead posts to DEFAULT_C_JAVA with a "method" parameter, and
 * thirdLoginData takes its path from the map. Only loginData, registData and loginBySms name a
 * reply class; the rest pass null.
 */
package com.melnora.data.net.inet;

import android.content.Context;

import com.melnora.data.URLenu;
import com.melnora.data.entity.user.UserInfoDTO;
import com.melnora.data.entity.user.UserInfoNewDTO;
import com.melnora.data.okhttp.HttpRequest;
import com.melnora.data.okhttp.RequestParams;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LoginInet {
	private final Context context;

	public LoginInet(Context context) {
		this.context = context;
	}

	/**
	 * 登录
	 */
	public Observable<UserInfoDTO> loginData(
			final HashMap<String, String> hashMap) {

		// The map is read inside call, so changes made to it after loginData returns but before
		// subscription are included in the request.
		return Observable.create(new Observable.OnSubscribe<UserInfoDTO>() {
			@Override
			public void call(Subscriber<? super UserInfoDTO> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				// The endpoint is chosen by base plus path, not by a "method" parameter, and the
				// reply is parsed into UserInfoDTO.
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/Home/AppCustomer/UserLogin", requestParams).setSubscriber(subscriber).setJsonClass(UserInfoDTO.class).requestSyncCall();
			}
		});
	}

	/**
	 * 注册
	 */
	public Observable<Object> registData(final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);

				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/Home/AppCustomer/RegistPhone", requestParams).setSubscriber(subscriber).setJsonClass(Object.class).requestSyncCall();
			}
		});
	}

	/**
	 * 获取验证码
	 */
	public Observable<Object> authCodeData(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);

				// Sent by GET, like isMemberData and thirdCastList; every other DEFAULT_C_NET call
				// in this class uses POST.
				HttpRequest
						.get(context, URLenu.DEFAULT_C_NET,
								"/Home/AppCustomer/GetSmsCode", requestParams)
						.setSubscriber(subscriber).setJsonClass(null)
						.requestSyncCall();
			}
		});
	}

	/**
	 * 重置密码
	 */
	public Observable<Object> resetPwdData(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/Home/AppCustomer/ResetPhonePassword",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 第三方登录，请求路径取自参数 "URL"
	 */
	public Observable<Object> thirdLoginData(
			final HashMap<String, String> hashMap) {
		// This runs when thirdLoginData is called, not on subscription, so hashMap must be
		// non-null and its "URL" entry is removed from the caller's own map at once, even if
		// nothing ever subscribes.
		String urlString = "";
		// With no "URL" entry the path stays ""; a key mapped to null counts as absent and stays
		// in the map. For example, {URL="/a", code="9"} gives the path "/a" and sends only code=9.
		if (hashMap.get("URL") != null) {
			urlString = hashMap.get("URL");
			hashMap.remove("URL");
		}
		// paramMap is the same object as hashMap, not a copy, so the caller still sees the removal
		// and any later edits reach the request.
		final HashMap<String, String> paramMap = hashMap;
		// finalUrl holds the path chosen above, because the anonymous class can only capture final
		// locals.
		final String finalUrl = urlString;
		return Observable.create(new Observable.OnSubscribe<Object>() {

			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(paramMap);
				HttpRequest.post(context, URLenu.DEFAULT_C_NET, finalUrl,
						requestParams).setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 是否已注册
	 */
	public Observable<Object> isMemberData(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.get(context, URLenu.DEFAULT_C_NET,
								"/home/Customer/IsRegistedPhone", requestParams)
						.setSubscriber(subscriber).setJsonClass(null)
						.requestSyncCall();
			}
		});
	}

	/**
	 * 是否存在用户
	 */
	public Observable<Object> bindCase(final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/home/Appthirdcastinfo/BindFirstCastInfo",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});

	}

	/**
	 * 通过 first_cast_id 查询联盟方信息
	 */
	public Observable<Object> thirdCastList(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.get(context, URLenu.DEFAULT_C_NET,
								"/home/AppThirdcastInfo/GetThirdCastInfoList",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 通过发起方、联盟方的用户名和密码验证后进行绑定
	 */
	public Observable<Object> bindThirdCastInfo(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/home/AppThirdcastinfo/BindThirdCastInfo",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 解绑联盟方
	 */
	public Observable<Object> unBindThirdCast(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/home/AppThirdcastinfo/UnBindThirdCastInfo",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 获取图形验证码
	 */
	public Observable<Object> getPicVerify(
			final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/Home/AppCustomer/GetPictureValidate",
								requestParams).setSubscriber(subscriber)
						.setJsonClass(null).requestSyncCall();
			}
		});
	}

	/**
	 * 提交足记
	 */
	public Observable<Object> submitViewLists(
			final HashMap<String, Object> hashMap) {
		// Takes Object values through putAllObj and, alone in this class, targets DEFAULT_C_JAVA
		// with a fixed "method" value added after the caller's entries.
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAllObj(hashMap);
				requestParams
						.put("method", "external.addMicshopInfoCollections&3.0");
				HttpRequest
						.post(context, URLenu.DEFAULT_C_JAVA, requestParams)
						.setSubscriber(subscriber).setJsonClass(null)
						.requestSyncCall();
			}
		});
	}

	/**
	 * 获取短信验证码
	 */
	public Observable<Object> sendLoginSmsCode(
			final HashMap<String, Object> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAllObj(hashMap);
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/site/applogin/GetLoginSmsCode", requestParams)
						.setSubscriber(subscriber).setJsonClass(null)
						.requestSyncCall();
			}
		});
	}

	/**
	 * 验证码登录(新版)
	 */
	public Observable<UserInfoNewDTO> loginBySms(
			final HashMap<String, Object> hashMap) {
		return Observable.create(new Observable.OnSubscribe<UserInfoNewDTO>() {
			@Override
			public void call(Subscriber<? super UserInfoNewDTO> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAllObj(hashMap);
				// Both methods that use the /site/applogin paths take Object-valued maps; only
				// this one parses its reply, into UserInfoNewDTO.
				HttpRequest
						.post(context, URLenu.DEFAULT_C_NET,
								"/site/applogin/LoginBySms", requestParams)
						.setSubscriber(subscriber)
						.setJsonClass(UserInfoNewDTO.class).requestSyncCall();
			}
		});
	}

}
