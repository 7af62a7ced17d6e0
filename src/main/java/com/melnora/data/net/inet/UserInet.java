/*
 * Wraps member-profile and statistics requests as RxJava Observables tied to one Context; each
 * subscription builds RequestParams from the caller's map and passes it, with the subscriber, to
 * HttpRequest.
 */
package com.melnora.data.net.inet;

import android.content.Context;

import com.melnora.data.URLenu;
import com.melnora.data.entity.user.UserInfoResponse;
import com.melnora.data.okhttp.HttpRequest;
import com.melnora.data.okhttp.RequestParams;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class UserInet {
	private final Context context;

	public UserInet(Context context) {
		this.context = context;
	}

	public Observable<UserInfoResponse> userData(
			final HashMap<String, Object> hashMap) {
		return Observable.create(new Observable.OnSubscribe<UserInfoResponse>() {
			@Override
			public void call(Subscriber<? super UserInfoResponse> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAllObj(hashMap);
				// userData posts to DEFAULT_C_JAVA, chooses the operation through this fixed
				// "method" value and parses the reply into UserInfoResponse.
				requestParams.put("method", "order.queryMemberBaseInfo&3.0");
				HttpRequest
						.post(context, URLenu.DEFAULT_C_JAVA, requestParams)
						.setSubscriber(subscriber).setJsonClass(UserInfoResponse.class).requestSyncCall();

			}
		});
	}

	public Observable<Object> statistical(final HashMap<String, String> hashMap) {
		return Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				RequestParams requestParams = new RequestParams();
				requestParams.putAll(hashMap);
				// statistical sends a plain GET to BI_URL with only the caller's entries and no
				// reply class.
				HttpRequest
				.get(context, URLenu.BI_URL, requestParams)
				.setSubscriber(subscriber).setJsonClass(null).requestSyncCall();
			}
		});
	}

}
