// Stand-in for the Alibaba OpenIM SDK: advice base class holding the SDK's feature switches.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public abstract class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public abstract boolean enableTheTribeAtRelatedCharacteristic();

    public abstract boolean enableAutoLogin();

    public abstract boolean enableBlackList();

    public abstract boolean enableCompressContactHead();

    public abstract boolean enableInputStatus();

    public abstract boolean enableMsgReadStatus();

    public abstract boolean enableConversationDraft();

    public abstract long getReadyProfileReUpdateTimeGap();
}
