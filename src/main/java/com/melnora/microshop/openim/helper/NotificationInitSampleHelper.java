/*
 * Notification customisation tied to a pointcut; init turns on new-message notifications in the
 * shared IM kit, so initIMKit must have run before it.
 */
package com.melnora.microshop.openim.helper;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.melnora.microshop.openim.LoginSampleHelper;

/**
 * 通知栏的自定义（绑定在NOTIFICATION_POINTCUT），init打开当前账号的新消息通知
 */
public class NotificationInitSampleHelper extends IMNotification {

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }

    public static void init() {
        LoginSampleHelper.getInstance().getIMKit().setEnableNotification(true);
    }
}
