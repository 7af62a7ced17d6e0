/*
 * Serializable description of a web page to open: address, shop id and name, and four display
 * flags.
 */
package com.melnora.microshop.model;

import java.io.Serializable;

/**
 * 打开网页时传递的页面描述：地址、店铺、是否隐藏标题栏、是否可返回、是否店铺首页
 */
public class TipDict implements Serializable {
    /**
     * Fields start null or false, so an unset flag means title bar shown, no back button, not the
     * bound shop home and no page title used.
     */
    private String url;
    private String shopId;
    private String shopName;
    private boolean isHied; //隐藏标题栏
    private boolean isBack; //显示返回
    private boolean isMian; //绑定店铺首页
    private boolean title;  //使用网页标题

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isHied() {
        return isHied;
    }

    public void setIsHied(boolean isHied) {
        this.isHied = isHied;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    public boolean isMian() {
        return isMian;
    }

    public void setMian(boolean isMian) {
        this.isMian = isMian;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
