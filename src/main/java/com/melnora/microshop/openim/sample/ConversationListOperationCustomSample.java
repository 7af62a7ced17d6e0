/*
 * Conversation-list operation hook that overrides nothing, so the default operations apply; its
 * pointcut is only handed to the parent.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;

/**
 * 会话列表操作的自定义（绑定在CONVERSATION_FRAGMENT_OPERATION_POINTCUT），沿用默认操作
 */
public class ConversationListOperationCustomSample extends IMConversationListOperation {

    public ConversationListOperationCustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
