/*
 * Chatting-page UI hook with no overrides; it forwards its pointcut to the parent and keeps the
 * default look.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

/**
 * 聊天页面UI的自定义（绑定在CHATTING_FRAGMENT_UI_POINTCUT），沿用默认界面
 */
public class ChattingUICustomSample extends IMChattingPageUI {

    public ChattingUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
