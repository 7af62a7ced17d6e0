/*
 * Holds a home-page shop: its id, names, picture, two phone fields, product name and tag list, as
 * bean properties. Every field is text except the tags, which are ShopTagDTO objects. Those are
 * Serializable too, so the shop can be serialized as a whole.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * A micro shop as the home page lists it; url is the shop picture.
 */
public class StarShopDTO implements Serializable {
    private String micshopId;
    private String shopName;
    private String salerName;
    private String url;
    /**
     * mobile and tel are separate fields. Either one, when non-null, can go to
     * IntentUtil.callPhone, which accepts a bare number.
     */
    private String mobile;
    private String tel;
    private String productName;
    /**
     * Each tag is a ShopTagDTO that carries only a name.
     */
    private List<ShopTagDTO> micshopTagDTOList;

    public String getMicshopId() {
        return micshopId;
    }

    public void setMicshopId(String micshopId) {
        this.micshopId = micshopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<ShopTagDTO> getMicshopTagDTOList() {
        return micshopTagDTOList;
    }

    public void setMicshopTagDTOList(List<ShopTagDTO> micshopTagDTOList) {
        this.micshopTagDTOList = micshopTagDTOList;
    }
}
