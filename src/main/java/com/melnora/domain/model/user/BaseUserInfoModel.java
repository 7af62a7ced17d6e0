/*
 * Serializable holder of a name and icon URI, the same two fields as BaseUserInfoDTO; both stay
 * null until set.
 */
package com.melnora.domain.model.user;

import java.io.Serializable;

public class BaseUserInfoModel implements Serializable {
    private String name;
    private String iconUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }
}
