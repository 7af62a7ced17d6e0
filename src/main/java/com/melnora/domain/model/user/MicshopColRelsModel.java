/*
 * Serializable bean with the shopId and createTime of ShopForViewModel plus memberId and type, all
 * plain strings stored without checks.
 */
package com.melnora.domain.model.user;

import java.io.Serializable;

/**
 * One viewed shop uploaded by external.addMicshopInfoCollections; type "1" is a view.
 */
public class MicshopColRelsModel implements Serializable {
    private String memberId;
    private String shopId;
    private String createTime;
    /**
     * Text, not a number, so the view type is the string "1".
     */
    private String type;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
