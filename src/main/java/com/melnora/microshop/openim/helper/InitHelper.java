/*
 * Sets up the IM SDK for the application with SpringApplication.APP_KEY, then applies the app's IM
 * custom settings through CustomSampleHelper.
 */
package com.melnora.microshop.openim.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.melnora.microshop.main.app.SpringApplication;

/**
 * 即时通讯SDK初始化，只在主进程调用
 */
public class InitHelper {

    public static void initYWSDK(Application application) {
        YWAPI.init(application, SpringApplication.APP_KEY);
        //绑定聊天、会话列表、通知栏和开关等自定义配置
        CustomSampleHelper.initCustom();
    }
}
