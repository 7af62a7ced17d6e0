/*
 * Serializable holder for one chat contact's context: nickname, login and customer-service ids,
 * order follower, product and shop ids and names. Every field is a String with a plain getter and
 * setter, and none of them checks its input.
 */
package com.melnora.microshop.main.web.model;

import java.io.Serializable;

public class YunWangInfo implements  Serializable{
    private String Nick;
    private String YWLoginId;
    private String CustomServiceId;
    private String OrderFollower;
    private String ProductId;
    private String ProductName;
    private String ShopId;
    private String ShopName;

    public String getNick() {
        return Nick;
    }

    public void setNick(String nick) {
        // No "this." is needed here because the parameter starts in lower case while the field
        // starts in upper case, so the names differ.
        Nick = nick;
    }

    public String getYWLoginId() {
        return YWLoginId;
    }

    public void setYWLoginId(String YWLoginId) {
        // The parameter has the same name as the field, so "this." is required; without it the
        // value would be assigned back to the parameter.
        this.YWLoginId = YWLoginId;
    }

    public String getCustomServiceId() {
        return CustomServiceId;
    }

    public void setCustomServiceId(String customServiceId) {
        CustomServiceId = customServiceId;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String ShopId) {
        this.ShopId = ShopId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getOrderFollower() {
        return OrderFollower;
    }

    public void setOrderFollower(String OrderFollower) {
        this.OrderFollower = OrderFollower;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
