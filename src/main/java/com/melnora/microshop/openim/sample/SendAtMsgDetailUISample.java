/*
 * Group @-message detail page UI hook with no overrides; it forwards its pointcut and keeps the
 * default look.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMTribeAtPageUI;

/**
 * 群@消息详情页UI的自定义（绑定在TRIBE_FRAGMENT_AT_MSG_DETAIL），沿用默认界面
 */
public class SendAtMsgDetailUISample extends IMTribeAtPageUI {

    public SendAtMsgDetailUISample(Pointcut pointcut) {
        super(pointcut);
    }
}
