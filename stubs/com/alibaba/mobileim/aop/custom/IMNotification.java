// Stand-in for the Alibaba OpenIM SDK: advice base class customizing the message notifications.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMNotification {
    public IMNotification(Pointcut pointcut) {
    }
}
