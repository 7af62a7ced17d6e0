/*
 * Serializable pair of shop id and creation time, both set by the constructor and changeable
 * through setters.
 */
package com.melnora.domain.model.home;

import java.io.Serializable;

/**
 * A shop page a guest opened (cached under VIEW_HISTORY until login uploads it).
 */
public class ShopForViewModel implements Serializable {
    private String shopId;
    /**
     * Kept as text exactly as given; no time format is parsed or checked.
     */
    private String createTime;

    public ShopForViewModel(String shopId, String createTime) {
        this.shopId = shopId;
        this.createTime = createTime;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
