/*
 * Holds string keys and a storage path shared across the app. The nested classes group them by
 * use: image storage, login state, web view flags and location values. Most entries are plain key
 * names whose value equals the name, so they can be used directly as cache or preference keys.
 */
package com.melnora.microshop;

import android.os.Environment;

public class Constants {

	public static class Path {
		/**
		 * Evaluated once, when Path is first loaded. The trailing slash lets a file name be
		 * appended directly.
		 */
		public static final String STORE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/openim/images/";
	}
	public static class Login {

		public static final String USER_ACCOUNT = "USER_ACCOUNT";
		public static final String AUTHORIZATION = "Authorization";
		public static final String USERINFO = "userInfo";
		/**
		 * The update dialogs read this key from ACache as a string. Only the exact text "false"
		 * makes their exit buttons call SpringApplication.setExitLogIn().
		 */
		public static final String AUTO_LOGIN = "AUTO_LOGIN";

	}

	public static class WebView {

		public static final String ISBIND = "ISBIND";
		public static final String VIEW_HISTORY = "VIEW_HISTORY";
	}
	
	// 地区城市常量
	public static class Location {

		public static final String CHOOSE_CITY = "CHOOSE_CITY";
		public static final String LOCATION_CITY = "LOCATION_CITY";
		public static final String LOCATION_CITY_ID = "LOCATION_CITY_ID";
		public static final String CITY_LIST = "CITY_LIST";
		// 定位当前手机地址
		public static final String LATITUDE = "LATITUDE";
		public static final String LONGITUDE = "LONGITUDE";
		public static final String END_LATITUDE = "END_LATITUDE";
		public static final String END_LONGITUDE = "END_LONGITUDE";
		public static final String ADDRESS = "ADDRESS";
		public static final String ISFIRST_LOAD = "ISFIRST_LOAD";
	}
	
}
