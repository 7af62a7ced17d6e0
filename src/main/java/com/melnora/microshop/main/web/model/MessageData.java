/*
 * Immutable event of a category and an untyped payload; post wraps both and sends them on the
 * default EventBus, so receivers cast data by category.
 */
package com.melnora.microshop.main.web.model;

import org.greenrobot.eventbus.EventBus;

/**
 * js通知网页界面的消息，经EventBus发给BaseWebViewFragment.onEventBusMessageData
 */
public class MessageData {
    public enum Category {
        OPENIM,  //云旺信息（YunWangInfo）
        BINDING, //绑定店铺首页（BindingData，null为解除绑定）
        HOME     //浏览店铺记录（BindingData）
    }

    private final Category category;
    private final Object data;

    /**
     * Private, so post is the only way to create one.
     */
    private MessageData(Category category, Object data) {
        this.category = category;
        this.data = data;
    }

    public static void post(Category category, Object data) {
        EventBus.getDefault().post(new MessageData(category, data));
    }

    public Category getCategory() {
        return category;
    }

    public Object getData() {
        return data;
    }
}
