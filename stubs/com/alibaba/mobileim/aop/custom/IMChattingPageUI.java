// Stand-in for the Alibaba OpenIM SDK: advice base class customizing the chat page's look.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMChattingPageUI {
    public IMChattingPageUI(Pointcut pointcut) {
    }
}
