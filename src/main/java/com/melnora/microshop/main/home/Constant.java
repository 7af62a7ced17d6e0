/*
 * Picks the base web address: getBaseUrl returns APIURL_PRD while the private IS_RELEASE flag is
 * true, and APIURL_TEST otherwise.
 */
package com.melnora.microshop.main.home;

public class Constant {

	/**
	 * 是否为正式环境
	 */
	private static boolean IS_RELEASE = true;
	public static String APIURL_TEST = "http://m.test.travel-shop.example/offline";
	    public static String APIURL_PRD = "http://m.travel-shop.example/micro-shop-resource/shop/home/user-shop.html?shopId=573&type=2";

	/**
	 * 得到网络地址
	 */
	public static String getBaseUrl() {
		return IS_RELEASE ? APIURL_PRD : APIURL_TEST;
	}
}
