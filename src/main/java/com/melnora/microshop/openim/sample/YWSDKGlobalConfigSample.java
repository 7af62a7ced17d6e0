/*
 * Supplies the IM SDK's global feature switches as fixed return values. Tribe @-mention features
 * are turned off. Auto login, blacklist, contact-avatar compression, input status, read status and
 * draft saving are turned on. A one-day profile re-update gap is also returned. One shared
 * instance is created lazily through double-checked locking and is built with a null pointcut.
 */
package com.melnora.microshop.openim.sample;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

/**
 * IM SDK全局配置示例
 *
 */
public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig {


    /**
     * Volatile is what makes double-checked locking work: a thread that reads a non-null value
     * sees the fully constructed object.
     */
    public static volatile YWSDKGlobalConfigSample mInstance = null;
    private YWSDKGlobalConfigSample(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 单例
     */
    public static YWSDKGlobalConfigSample getInstance() {
        // This first check avoids taking the lock on every call once the instance exists.
        if (mInstance == null) {
            synchronized (YWSDKGlobalConfigSample.class) {
                // A second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mInstance == null)
                    mInstance = new YWSDKGlobalConfigSample(null);
            }
        }
        return mInstance;
    }

    /**
     * 群@相关特性开关，此处关闭
     */
    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    /**
     * 自动登录开关
     */
    @Override
    public boolean enableAutoLogin() {
        return true;
    }

    /**
     * 加入黑名单开关
     */
    @Override
    public boolean enableBlackList() {
        return true;
    }

    /**
     * 压缩联系人头像开关
     */
    @Override
    public boolean enableCompressContactHead() {
        return true;
    }

    /**
     * 提供开关来开启是否输入状态栏的输入状态
     */
    @Override
    public boolean enableInputStatus() {
        return true;
    }

    /**
     * 提供开关来开启消息是否被买家读取状态
     */
    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    /**
     * 提供开关来开启是否自动保存输入框文字草稿
     */
    @Override
    public boolean enableConversationDraft() {
        return true;
    }

    /**
     * 设置对联系人头像,昵称单次更新成功后二次开始更新的时间间隔
     */
    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // 24 * 60 * 60 = 86400, the number of seconds in one day.
        return 24 * 60 * 60;
    }

}
