/*
 * Gives Rx subscribers a default error handler, so callers only override the callbacks they need.
 * Completion and each emitted item do nothing. Errors of type NetworkConnectionException are
 * turned into a login event or a toast. Any other Throwable is dropped without effect.
 */
package com.melnora.microshop;

import com.melnora.common.utils.string.StringUtil;
import com.melnora.data.executor.NetworkConnectionException;
import com.melnora.domain.model.EventLogIn;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.util.MToast;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class DefaultSubscriber<T> extends Subscriber<T> {

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		if (e instanceof NetworkConnectionException) {
			NetworkConnectionException networkConnectionException = (NetworkConnectionException) e;
			if (networkConnectionException != null) {

				// A 401 status posts an EventLogIn with a login-timeout message on the default
				// EventBus instead of showing a toast. Any listener there must handle re-login.
				if (networkConnectionException.getStatus() == 401) {
					EventBus.getDefault().post(new EventLogIn("登录超时，请重新登陆."));
				} else if (!StringUtil.isEmpty(networkConnectionException.getMsg())) {
					SpringApplication.getInstance();
					MToast.showToast(SpringApplication.getContext(),
							 networkConnectionException.getMsg());
				} else {
					SpringApplication.getInstance();
					MToast.showToast(SpringApplication.getContext(),
							 "网络异常");
				}

			}

		}
	}

	@Override
	public void onNext(T t) {
	}
}
