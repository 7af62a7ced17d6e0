/*
 * Process-wide singleton that holds the IM kit of the current account: initIMKit creates it for a
 * user and app key, getIMKit hands it out, and login_Sample logs in through its login service.
 * initIMKit must run first, as before that the kit is null.
 */
package com.melnora.microshop.openim;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * 即时通讯登录帮助类：持有当前账号的IMKit并负责登录
 */
public class LoginSampleHelper {

    private static final LoginSampleHelper sInstance = new LoginSampleHelper();

    private YWIMKit mIMKit;

    public static LoginSampleHelper getInstance() {
        return sInstance;
    }

    /**
     * 初始化该账号的IMKit，之后的会话服务和聊天页面都取自它
     */
    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    /**
     * 登录即时通讯（用initIMKit初始化的IMKit），结果交给callback
     */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        mIMKit.getLoginService().login(userId, password, callback);
    }
}
