// Stand-in for the Alibaba OpenIM SDK: advice base class customizing the group @-message detail page.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMTribeAtPageUI {
    public IMTribeAtPageUI(Pointcut pointcut) {
    }
}
