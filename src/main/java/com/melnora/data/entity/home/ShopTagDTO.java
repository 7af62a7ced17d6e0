/*
 * Holds one tag name of a shop; StarShopDTO keeps a list of these.
 */
package com.melnora.data.entity.home;

import java.io.Serializable;

public class ShopTagDTO implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
