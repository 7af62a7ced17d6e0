/*
 * Chatting-page operation hook that overrides nothing, so the default operations apply; the
 * pointcut is only passed to the parent.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperation;

/**
 * 聊天页面操作的自定义（绑定在CHATTING_FRAGMENT_OPERATION_POINTCUT），沿用默认操作
 */
public class ChattingOperationCustomSample extends IMChattingPageOperation {

    public ChattingOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
