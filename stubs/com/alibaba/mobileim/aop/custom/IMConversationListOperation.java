// Stand-in for the Alibaba OpenIM SDK: advice base class customizing the conversation list's actions.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }
}
