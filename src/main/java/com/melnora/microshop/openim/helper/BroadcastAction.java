/*
 * Holds the action string used to broadcast auto-login state changes.
 */
package com.melnora.microshop.openim.helper;

public class BroadcastAction {
	/**
	 * 自动登录状态改变通知广播
	 */
	public static final String AUTO_LOGIN_STATE_ACTION = "com.openim.autoLoginStateActionn";
}
