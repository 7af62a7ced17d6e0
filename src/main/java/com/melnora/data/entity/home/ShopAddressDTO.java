/*
 * Holds a nearby shop's ids, name, address, distance and coordinates, all as text fields with
 * plain getters and setters.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;

/**
 * A nearby shop; lat and lng are decimal degrees as text.
 */
public class ShopAddressDTO implements Serializable {
    private String micshopId;
    private String departmentId;
    private String shopName;
    private String address;
    /**
     * Kept as text, like the coordinates; nothing here parses or checks it.
     */
    private String distance;
    /**
     * Callers must parse lat and lng, for example with Double.parseDouble, before doing arithmetic
     * with them.
     */
    private String lat;
    private String lng;

    public String getMicshopId() {
        return micshopId;
    }

    public void setMicshopId(String micshopId) {
        this.micshopId = micshopId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
