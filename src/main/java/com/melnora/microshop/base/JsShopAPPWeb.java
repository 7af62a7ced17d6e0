/*
 * Exposes methods that page JavaScript can call once an instance is added to a WebView as a
 * JavaScript interface. Each method uses the Context given at construction, either to report the
 * logged-in member id as JSON or to start the login or guide screen. Because no new-task flag is
 * added to the intents, that Context is expected to be an Activity.
 */
package com.melnora.microshop.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.melnora.common.utils.string.StringUtil;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.around.GuideShopActivity;
import com.melnora.microshop.main.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * JS 调用APP方法
 */
public class JsShopAPPWeb {

    /**
     * Used to start activities; it is kept for as long as this bridge object lives.
     */
    private Context context;

    public JsShopAPPWeb(Context context) {
        this.context = context;
    }

    /**
     * 向H5传递当前登录用户信息
     *
     * @return 含当前登录用户ID的JSON字符串
     */
    @JavascriptInterface
    public String transmMemberInfo() {
        // Returns "{}" when no user is logged in, and otherwise {"memberId": id}.
        Map<String, String> map = new HashMap<>();
        UserInfoModel userInfo = SpringApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            map.put("memberId", userInfo.getMemberId());
        }

        return JSON.toJSONString(map);
    }

    /**
     * 页面跳转 call appLogin()
     */
    @JavascriptInterface
    public void callAPPLogin() {
        // Opens the login screen with the extra "LoginActivity" set to "LoginFragment".
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LoginActivity", "LoginFragment");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void startGuidePage(String lng, String lat, String shopName, String address) {
        Intent intent = new Intent(context, GuideShopActivity.class);
        lng = StringUtil.isEmpty(lng) ? "" : lng;
        lat = StringUtil.isEmpty(lat) ? "" : lat;
        intent.putExtra("END_LONGITUDE", lng);
        intent.putExtra("END_LATITUDE", lat);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAddress", address);
        context.startActivity(intent);
    }
}
