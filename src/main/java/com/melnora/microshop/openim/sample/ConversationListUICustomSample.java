/*
 * Conversation-list UI hook with no overrides; it forwards its pointcut to the parent and keeps
 * the default interface.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表UI的自定义（绑定在CONVERSATION_FRAGMENT_UI_POINTCUT），沿用默认界面
 */
public class ConversationListUICustomSample extends IMConversationListUI {

    public ConversationListUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
