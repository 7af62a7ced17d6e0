/*
 * Error value carrying a code, a message and optional detail text; the three-argument constructor
 * also logs all three at error level.
 */
package com.melnora.data.executor;

import android.content.Context;
import android.util.Log;

import com.melnora.common.utils.string.StringUtil;

/** 异常封装类 */
public class Ex extends Throwable {
	public static String EVENT_SYSTEM_ERROR = "SYSTEM_ERROR";
	public String msg;
	public String Exception;

	public String errorCode;

	public static Context mContext;

	public Ex() {
	}

	public static void initEx(Context context) {
		mContext = context;
	}

	/**
	 * @param msg 错误描述
	 */
	public Ex(String msg) {
		// The no-argument constructor leaves errorCode null, while this one always uses "-1".
		this.errorCode = "-1";
		this.msg = msg;
	}

	public String getException() {
		// An empty or missing detail yields msg alone; msg "timeout" with Exception "io" yields
		// "timeout{ io }".
		return StringUtil.isEmpty(this.Exception) ? msg : msg + "{ "
				+ this.Exception + " }";
	}

	public Ex(String errorCode, String msg, String Exception) {
		super();
		this.errorCode = errorCode;
		this.msg = msg;
		this.Exception = Exception;

		Log.e("MyApp", "【异常】Ex=errorCode=" + errorCode + "\nmsg=" + msg
				+ "\nException" + Exception);
	}

}
