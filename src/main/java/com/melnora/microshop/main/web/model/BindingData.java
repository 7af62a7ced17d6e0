/*
 * Serializable pair of a shop id and that shop's home page address, naming the shop bound as home.
 */
package com.melnora.microshop.main.web.model;

import java.io.Serializable;

/**
 * 绑定为首页的店铺（网页通过js传来，缓存在"ISBIND"下）
 */
public class BindingData implements Serializable {
    private String shopId;
    private String url; //店铺首页地址

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
