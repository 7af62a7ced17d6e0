// Stand-in for the Alibaba OpenIM SDK: advice base class customizing the chat page's actions.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageOperation {
    public IMChattingPageOperation(Pointcut pointcut) {
    }
}
